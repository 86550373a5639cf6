// Stand-in for YukiHookAPI's module status bridge, which no registry here serves: there is no such
// bridge on this machine, so it always answers false.
package com.highcapable.yukihookapi.hook.xposed.bridge.status;

public final class YukiHookModuleStatus {
    public static final class a {
        public static boolean _____4() {
            return false;
        }
    }
}
