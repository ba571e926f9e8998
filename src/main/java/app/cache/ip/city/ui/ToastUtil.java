/*
 * Shows a short-duration Toast with the given text using the supplied context; nothing is stored.
 */
package app.cache.ip.city.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    // Method per mostrare un Toast
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
