package com.belvovan.odan.utils

import android.content.Context
import com.belvovan.odan.application.BaseApp

/**
 * The app's settings, stored as the type of the value (or default) given: Boolean, else String.
 */
object PreferenceUtils {

    private val prefs
        get() = BaseApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun get(key: String, default: Any): Any =
        if (default is Boolean) prefs.getBoolean(key, default) else prefs.getString(key, default.toString())!!

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value.toString())
        editor.apply()
    }
}
