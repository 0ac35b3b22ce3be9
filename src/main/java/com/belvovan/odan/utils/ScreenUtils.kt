/*
 * Screen width in pixels, taken from the system display metrics.
 */
package com.belvovan.odan.utils

import android.content.res.Resources

object ScreenUtils {

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
