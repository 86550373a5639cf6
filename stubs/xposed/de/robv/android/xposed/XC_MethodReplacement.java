// Stand-in for the Xposed framework's API (on a device the framework supplies it): see XposedBridge.
package de.robv.android.xposed;

/** A hook that takes the place of the hooked method. */
public abstract class XC_MethodReplacement extends XC_MethodHook {
    /**
     * Lacks Xposed's replaceHookedMethod.
     */
    public static XC_MethodReplacement returnConstant(final Object result) {
        return new XC_MethodReplacement() {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) {
                param.setResult(result);
            }
        };
    }
}
