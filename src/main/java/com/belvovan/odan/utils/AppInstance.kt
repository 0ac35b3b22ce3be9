/*
 * The application context held by BaseApp; reading it before BaseApp.onCreate throws.
 */
package com.belvovan.odan.utils

import android.content.Context
import com.belvovan.odan.application.BaseApp

object AppInstance {

    val ctx: Context
        get() = BaseApp.instance
}
