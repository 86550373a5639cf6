package b2

import android.content.Context
import android.content.SharedPreferences

/** A named SharedPreferences store of this app ("app", "dy", "webdav"). */
class PreferenceHelper(private val prefs: SharedPreferences) {

    /**
     * Each call opens the named store in private mode; within one process every helper of the same
     * name sees the same values.
     */
    companion object {
        fun store(context: Context, name: String) =
            PreferenceHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }

    fun getBoolean(key: String, default: Boolean) = prefs.getBoolean(key, default)

    /**
     * apply writes to disk in the background, but a read right after it in this process already
     * sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * Never returns null: a missing key gives default.
     */
    fun getString(key: String, default: String) = prefs.getString(key, default) ?: default

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** The stored value of the default's type, or default when the key holds none. */
    fun getValue(key: String, default: String): Any = getString(key, default)
}
