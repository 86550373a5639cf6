// Stand-in for the Xposed framework's API, which on a device the framework supplies and which no
// registry here serves. It records hooks; its host part, invokeHooked, is what the framework does
// when a hooked method is called: before-hooks, the original unless a result was set, after-hooks.
package de.robv.android.xposed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XposedBridge {
    private static final Map<Member, List<XC_MethodHook>> HOOKS = new ConcurrentHashMap<>();

    private XposedBridge() {
    }

    public static void log(String text) {
        System.out.println("Xposed: " + text);
    }

    public static void hookMethod(Member method, XC_MethodHook callback) {
        HOOKS.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
    }

    /** Host part: calls method on thisObject with args as a hooked call runs on a device. */
    public static Object invokeHooked(Method method, Object thisObject, Object... args) throws Throwable {
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.method = method;
        param.thisObject = thisObject;
        param.args = args;
        List<XC_MethodHook> hooks = HOOKS.getOrDefault(method, List.of());
        // A throwing hook propagates here; Xposed logs it and goes on.
        for (XC_MethodHook hook : hooks) {
            hook.beforeHookedMethod(param);
        }
        if (!param.returnEarly) {
            method.setAccessible(true);
            try {
                param.setResult(method.invoke(thisObject, param.args));
            } catch (InvocationTargetException e) {
                param.setThrowable(e.getCause());
            }
        }
        // Xposed runs after-hooks in reverse order.
        for (XC_MethodHook hook : hooks) {
            hook.afterHookedMethod(param);
        }
        if (param.getThrowable() != null) {
            throw param.getThrowable();
        }
        return param.getResult();
    }
}
