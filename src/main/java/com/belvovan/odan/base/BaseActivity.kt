/*
 * Fixes each screen's startup order: onCreate sets full screen if asked, before the layout is set,
 * applies the subclass layout, and sets the action bar title when asked (nothing happens if there
 * is no action bar). It then calls initView, initData and start in that order. The IView methods
 * use a loading dialog that is created lazily on first use, and short toasts for both messages and
 * errors.
 */
package com.belvovan.odan.base

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import com.belvovan.odan.widget.ProgressLoading
import ext.ToastUtils

abstract class BaseActivity : Activity(), IView {

    private val progressLoading: ProgressLoading by lazy { ProgressLoading.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (enableFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(attachLayoutRes())
        if (shouldUseBaseToolbar()) {
            actionBar?.title = getToolbarTitleText()
        }
        initView()
        initData()
        start()
    }

    abstract fun shouldUseBaseToolbar(): Boolean

    abstract fun enableFullScreen(): Boolean

    abstract fun attachLayoutRes(): Int

    abstract fun getToolbarTitleText(): String

    abstract fun initView()

    abstract fun initData()

    abstract fun start()

    override fun showLoading() = progressLoading.showLoading()

    override fun dismissLoading() = progressLoading.hideLoading()

    override fun showMessage(message: String) = ToastUtils.show(this, message)

    override fun showError(message: String) = ToastUtils.show(this, message)
}
