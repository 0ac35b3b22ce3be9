/*
 * Dialog that shows the progress_dialog layout as a centred, lightly dimmed loading indicator.
 * Instances come from create, which sets the layout and the window options, and callers then
 * toggle the indicator with showLoading and hideLoading. The back key can cancel it, but a touch
 * outside cannot.
 */
package com.belvovan.odan.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.danain.cashon.R

class ProgressLoading : Dialog {

    companion object {
        /**
         * Each call builds a new dialog and returns it; none is kept here.
         */
        fun create(context: Context): ProgressLoading {
            val mProgressLoading = ProgressLoading(context, R.style.CustomDialogStyle)
            val v = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            mProgressLoading.setContentView(v)
            mProgressLoading.setCanceledOnTouchOutside(false)
            mProgressLoading.setCancelable(true)

            val window = mProgressLoading.window
            val lp = window.attributes
            lp.gravity = Gravity.CENTER

            // A dimAmount of 0.2 gives a light dim behind the dialog, and assigning lp back to
            // window.attributes makes the window apply the gravity change.
            mProgressLoading.window.attributes.dimAmount = 0.2f
            mProgressLoading.window.attributes = lp
            return mProgressLoading
        }
    }

    constructor(context: Context, theme: Int) : super(context, theme)

    fun showLoading() {
        super.show()
        show()
    }

    fun hideLoading() {
        super.dismiss()
        dismiss()
    }

}
