/*
 * Each message comes through AppInstance from the application context, so the callback holds no
 * activity or view reference.
 */
package com.belvovan.odan.ui.activity.mine

import com.belvovan.odan.utils.AppInstance
import com.danain.cashon.R
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import ext.ToastUtils

/**
 * Tells the user how a Facebook share ended; a cancelled share says nothing.
 */
class ShareResultCallback : FacebookCallback<Sharer.Result> {

    override fun onSuccess(result: Sharer.Result) {
        ToastUtils.show(AppInstance.ctx, AppInstance.ctx.getString(R.string.share_success))
    }

    override fun onCancel() {
    }

    /**
     * Every FacebookException gets the same fixed failure text, and the exception's details are
     * never shown.
     */
    override fun onError(error: FacebookException) {
        ToastUtils.show(AppInstance.ctx, AppInstance.ctx.getString(R.string.share_fail))
    }
}
