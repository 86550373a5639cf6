/*
 * Logging helpers: info writes a prefixed message to the Xposed log, and toast shows a short Toast
 * on the given activity's UI thread.
 */
package xyz.bratarex.dove.utils;

import android.app.Activity;
import android.widget.Toast;

import de.robv.android.xposed.XposedBridge;

public class XLog {
    public static void info(String message) {
        XposedBridge.log("VideoDownload--->" + message);
    }

    public static void toast(Activity activity, String text) {
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        });
    }
}
