/*
 * Loads configuration text from the app's assets, where the name may be a single file or a folder.
 * A non-empty listing of the name means every child file is read; otherwise the name itself is
 * opened. Each file becomes one UTF-8 string, and a null context or empty name yields an empty
 * list. An I/O failure is logged and stops reading, keeping the texts read before it.
 */
package app.core.sdk.base.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plugin configuration from the app's assets: the named asset file, or every file in the
 * named asset folder, each as one XML text.
 */
public final class ConfigReader {
    private ConfigReader() {
    }

    public static List<String> readConfig(Context context, String name) {
        List<String> texts = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(name)) {
            return texts;
        }
        AssetManager assets = context.getAssets();
        try {
            String[] children = assets.list(name);
            if (children != null && children.length > 0) {
                for (String child : children) {
                    // Children are joined as name/child, e.g. "plugins" and "a.xml" give
                    // "plugins/a.xml".
                    texts.add(read(assets, name + "/" + child));
                }
            } else {
                texts.add(read(assets, name));
            }
        } catch (IOException e) {
            Logger2.logError("ConfigReader", name + ": " + e);
        }
        return texts;
    }

    private static String read(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
