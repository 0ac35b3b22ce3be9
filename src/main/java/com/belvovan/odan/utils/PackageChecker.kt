/*
 * Tells whether a package is installed by asking the package manager for its info; a failed lookup
 * means not installed.
 */
package com.belvovan.odan.utils

import android.content.Context
import android.content.pm.PackageManager

object PackageChecker {

    fun isAppInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
