// Stand-in for the Xposed framework's API (on a device the framework supplies it): see XposedBridge.
package de.robv.android.xposed.callbacks;

public abstract class XC_LoadPackage {
    /** The app being loaded, as the host hands it to handleLoadPackage. */
    public static final class LoadPackageParam {
        public String packageName;
        public ClassLoader classLoader;
    }
}
