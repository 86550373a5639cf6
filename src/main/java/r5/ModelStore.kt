package r5

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import b2.PreferenceHelper

/** Settings actions of the settings screen. */
class ModelStore(private val context: Context) {

    /**
     * Only Boolean and String values are stored. Any other type is dropped without error.
     */
    fun updateSetting(store: PreferenceHelper, key: String, value: Any) {
        when (value) {
            is Boolean -> store.putBoolean(key, value)
            is String -> store.putString(key, value)
        }
    }

    /** Disables the launcher entry (the activity-alias .Launcher) when hidden, enables it again when not. */
    fun toggleSetting(hidden: Boolean) {
        // DONT_KILL_APP keeps the running process alive. The alias name must match the manifest
        // entry, or the call fails.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, "xyz.bratarex.dove.Launcher"),
            if (hidden) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
