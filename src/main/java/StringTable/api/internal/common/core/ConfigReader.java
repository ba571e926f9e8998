package StringTable.api.internal.common.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Reads the named config files from the assets, one XML text each; the names are comma-separated.
public class ConfigReader {

    public static List<String> client(Context context, String fileNames) throws IOException {
        List<String> texts = new ArrayList<>();
        if (fileNames == null) {
            return texts;
        }
        for (String name : fileNames.split(",")) {
            try (InputStream in = context.getAssets().open(name.trim())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                texts.add(out.toString("UTF-8"));
            }
        }
        return texts;
    }
}
