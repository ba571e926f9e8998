package stringtable.core.ui.util.helper;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    /** The file of a name (plus extension) in a folder; "" without a name. */
    public static String resolvePath(String folder, String name, String extension) {
        return TextUtils.isEmpty(name) ? "" : new File(folder, name + extension).getPath();
    }
}
