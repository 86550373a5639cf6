package h4;

/** Module status: false unless the module's hook (XposedHookMain) replaces isActive. */
public class HookStatusChecker {
    public static boolean isActive() {
        // Without the hook this constant decides the status row, which then shows inactive.
        return false;
    }
}
