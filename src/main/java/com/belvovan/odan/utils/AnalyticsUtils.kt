package com.belvovan.odan.utils

import android.content.Context
import android.util.Log

/**
 * No analytics service is part of the app: each event is written to the Android log.
 */
object AnalyticsUtils {

    fun onEvent(context: Context, category: String, page: String, action: String, data: String) {
        Log.i("Analytics", "${context.packageName} $category $page $action $data")
    }
}
