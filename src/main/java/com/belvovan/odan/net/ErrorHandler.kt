/*
 * Maps a failure to text for the user: I/O failures give the no-network hint, and anything else
 * gives its message or toString.
 */
package com.belvovan.odan.net

import com.belvovan.odan.application.BaseApp
import com.danain.cashon.R
import java.io.IOException

object ErrorHandler {

    fun handleException(e: Throwable): String {
        if (e is IOException) {
            return BaseApp.instance.getString(R.string.no_network_view_hint)
        }
        return e.message ?: e.toString()
    }
}
