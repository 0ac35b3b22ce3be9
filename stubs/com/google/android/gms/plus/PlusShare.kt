// Stand-in for Google Play services' PlusShare (play-services-plus), which is not served: its Builder
// makes a text share intent addressed to the Google+ app, from what it is given.
package com.google.android.gms.plus

import android.content.Context
import android.content.Intent
import android.net.Uri

class PlusShare {

    class Builder(context: Context) {

        private val intent = Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus")

        fun setType(type: String) = apply { intent.type = type }

        fun setText(text: CharSequence) = apply { intent.putExtra(Intent.EXTRA_TEXT, text) }

        fun setContentUrl(uri: Uri) = apply { intent.putExtra("content_url", uri.toString()) }

        fun getIntent(): Intent = intent
    }
}
