package xyz.bratarex.dove.hook

import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodReplacement
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage

class XposedHookMain : IXposedHookLoadPackage {
    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam?) {
        // Hooks are installed only inside the target app's process.
        if (lpparam?.packageName == "com.ss.android.ugc.aweme") {
            val yin = DouYin()
            yin.hook(lpparam.classLoader)
        }
        if (lpparam?.packageName == "xyz.bratarex.dove") {
            // In the module's own app, this makes isXposedActive and the settings screen's
            // HookStatusChecker.isActive report true, letting it detect that the module is loaded.
            XposedHelpers.findAndHookMethod(
                "xyz.bratarex.dove.actovity.MainActivity",
                lpparam.classLoader,
                "isXposedActive",
                XC_MethodReplacement.returnConstant(true)
            )
            XposedHelpers.findAndHookMethod(
                "h4.HookStatusChecker",
                lpparam.classLoader,
                "isActive",
                XC_MethodReplacement.returnConstant(true)
            )
        }
    }
}
