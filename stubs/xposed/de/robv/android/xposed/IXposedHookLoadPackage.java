// Stand-in for the Xposed framework's API (on a device the framework supplies it): see XposedBridge.
package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** A module entry point named in assets/xposed_init, told of each app that loads. */
public interface IXposedHookLoadPackage {
    void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam) throws Throwable;
}
