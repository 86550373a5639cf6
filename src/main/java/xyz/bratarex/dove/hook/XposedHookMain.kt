package xyz.bratarex.dove.hook

import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodReplacement
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage

class XposedHookMain : IXposedHookLoadPackage {
    override fun handleLoadPackage(p0: XC_LoadPackage.LoadPackageParam?) {
        // Hooks are installed only inside the target app's process.
        if (p0?.packageName == "com.ss.android.ugc.aweme") {
            val yin = DouYin()
            yin.hook(p0.classLoader)
        }
        if (p0?.packageName == "xyz.bratarex.dove") {
            // In the module's own app, this makes isXposedActive and the settings screen's
            // HookStatusChecker.isActive report true, letting it detect that the module is loaded.
            XposedHelpers.findAndHookMethod(
                "xyz.bratarex.dove.actovity.MainActivity",
                p0.classLoader,
                "isXposedActive",
                XC_MethodReplacement.returnConstant(true)
            )
            XposedHelpers.findAndHookMethod(
                "h4.HookStatusChecker",
                p0.classLoader,
                "isActive",
                XC_MethodReplacement.returnConstant(true)
            )
        }
    }
}
