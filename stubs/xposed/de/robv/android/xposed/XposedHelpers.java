// Stand-in for the Xposed framework's API (on a device the framework supplies it): see XposedBridge.
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class XposedHelpers {
    private XposedHelpers() {
    }

    /** Hooks clazz's method name; the last argument is the hook, the ones before it the parameter types. */
    public static void findAndHookMethod(Class<?> clazz, String name, Object... typesAndCallback) {
        // Types must be Class objects; Xposed also accepts class-name strings.
        Class<?>[] types = Arrays.copyOf(typesAndCallback, typesAndCallback.length - 1, Class[].class);
        try {
            Method method = clazz.getDeclaredMethod(name, types);
            XposedBridge.hookMethod(method, (XC_MethodHook) typesAndCallback[typesAndCallback.length - 1]);
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(clazz.getName() + "#" + name);
        }
    }

    public static void findAndHookMethod(String className, ClassLoader classLoader, String name, Object... typesAndCallback) {
        try {
            findAndHookMethod(Class.forName(className, false, classLoader), name, typesAndCallback);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(className);
        }
    }
}
