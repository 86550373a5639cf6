package xyz.bratarex.dove

import android.app.Activity
import android.content.ClipData
import android.os.Looper
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part for the tests, the start and the example: the launcher, and the Xposed framework. */
object Host {
    val context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until done() holds, for at most 10 s. */
    fun waitFor(done: () -> Boolean = { true }) {
        // This is a wall-clock deadline; on expiry check throws IllegalStateException "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // The looper is idled before testing done, so work posted from other threads is seen.
            // The default condition returns after one idle.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Opens the manifest's launcher entry as a launcher does. */
    fun launch(): Activity {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Only an activity-alias has a targetActivity. A plain launcher activity gives null, and
        // Class.forName then fails.
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.targetActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
    }

    private val loaded = mutableSetOf<String>()

    /** Loads the module that assets/xposed_init names into the app packageName, once. */
    fun loadModule(packageName: String) {
        // add returns false for a repeat, so each package's hooks are installed once while this
        // object lives.
        if (!loaded.add(packageName)) return
        // Only the first line of xposed_init is read, with surrounding spaces trimmed.
        val name = context.assets.open("xposed_init").bufferedReader().readLine().trim()
        val module = Class.forName(name).getDeclaredConstructor().newInstance() as IXposedHookLoadPackage
        module.handleLoadPackage(XC_LoadPackage.LoadPackageParam().also {
            it.packageName = packageName
            // The test's class loader is passed, so hooked classes resolve to the ones under test.
            it.classLoader = javaClass.classLoader
        })
    }

    /** The video app's screen comes to the front. */
    fun resume(activity: Activity) =
        XposedBridge.invokeHooked(Activity::class.java.getDeclaredMethod("onResume"), activity)

    /** The video app copies a share text. */
    fun copy(text: String) = XposedBridge.invokeHooked(
        ClipData::class.java.getMethod("newPlainText", CharSequence::class.java, CharSequence::class.java),
        null, "share", text
    )
}
