/*
 * Shows a share screen for a link stored in preferences under qr_code_url. It renders the link as
 * a QR code and lets the user copy it or share it through Facebook, SMS, Google+ or WhatsApp. The
 * QR pipeline reads the preference, encodes a bitmap on an I/O thread and sets it on the main
 * thread; its subscription is kept in disposable so onDestroy can release it. Every button goes
 * through one click listener, which logs an analytics event and then takes the matching share
 * path. Facebook results come back through onActivityResult into the lazily created
 * callbackManager that initView registers with the share dialog.
 */
package com.belvovan.odan.ui.activity.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.alibaba.fastjson.JSON
import com.danain.cashon.R
import com.facebook.CallbackManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.plus.PlusShare
import com.tbruyelle.rxpermissions2.RxPermissions
import com.belvovan.odan.base.BaseActivity
import com.belvovan.odan.utils.AnalyticsUtils
import com.belvovan.odan.utils.AppInstance
import com.belvovan.odan.utils.BitmapUtils
import com.belvovan.odan.utils.ClipboardUtils
import com.belvovan.odan.utils.PackageChecker
import com.belvovan.odan.utils.PreferenceUtils
import com.belvovan.odan.utils.ScreenUtils
import ext.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_share.*
import java.util.HashMap

class ShareActivity : BaseActivity(), View.OnClickListener {

    override fun shouldUseBaseToolbar(): Boolean {
        return true
    }

    override fun enableFullScreen(): Boolean {
        return false
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_share
    }

    override fun initData() {
        AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "OpenPage", "")
        // The preference is read on the subscribing thread. observeOn(io) then moves the encoding
        // in flatMap off the main thread, and the second observeOn brings the finished bitmap back
        // so the ImageView is only touched on the main thread.
        disposable =
            Observable.create<String> { emitter ->
                emitter.onNext(PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String)
            }
                .observeOn(Schedulers.io())
                .flatMap { qrUrl ->
                    // QR code is 30% of the screen width
                    val qrWidth = ScreenUtils.getScreenWidth() * 0.3
                    // Encodes the URL into a QR bitmap qrWidth pixels wide, in black, with the
                    // launcher icon as its logo. For example, a 1080 px wide screen gives 1080 *
                    // 0.3 = 324.0, which toInt truncates to 324.
                    Observable.just(
                        QRCodeEncoder.syncEncodeQRCode(
                            qrUrl, qrWidth.toInt(),
                            resources.getColor(R.color.black),
                            BitmapUtils.drawableToBitmap(resources.getDrawable(R.mipmap.ic_launcher))
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ivQrCode.setImageBitmap(it)
                }
    }

    override fun getToolbarTitleText(): String {
        return getString(R.string.share)
    }

    override fun initView() {
        // Accessing the lazy shareDialog here creates it with this activity as host. Share results
        // only reach the callback because onActivityResult forwards them to this same
        // callbackManager.
        shareDialog?.registerCallback(callbackManager, ShareResultCallback())

        // This must be read before initPopupWindow, which uses it to decide whether to show the
        // hint overlay. It defaults to true, so the hint appears when nothing has been stored yet.
        isFirstTip = PreferenceUtils.get("isFirstTip", true) as Boolean

        mCopyLinkBtn.setOnClickListener(this)
        mFacebookLl.setOnClickListener(this)
        mSMSLl.setOnClickListener(this)
        mGoogleLl.setOnClickListener(this)
        mWhatsappLl.setOnClickListener(this)

        initPopupWindow()
    }

    override fun start() {
        rxPermissions = RxPermissions(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mCopyLinkBtn -> {
                // Each share path rereads qr_code_url at click time, so a changed link is picked
                // up without reopening the screen. The same default applies everywhere when no
                // value is stored.
                val qrUrl = PreferenceUtils.get("qr_code_url", "www.loanapp.example") as CharSequence
                ClipboardUtils.copy(this, qrUrl)
                ToastUtils.show(this, getString(R.string.copied_clipboard))
                val event = HashMap<String, String>()
                event["qr_code_url"] =
                    PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String
                // The copied link is logged as a JSON object with a single qr_code_url key.
                AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "复制链接", JSON.toJSONString(event))
            }
            R.id.mFacebookLl -> {
                AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "Facebook", "")
                shareToFacebook()
            }
            R.id.mSMSLl -> {
                AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "SMS", "")
                // An smsto: URI with no number opens the compose screen without a recipient, so
                // the user picks one. sms_body pre-fills the message with the share text followed
                // by the link.
                val smsToUri = Uri.parse("smsto:")
                val sendIntent = Intent(Intent.ACTION_SENDTO, smsToUri)
                sendIntent.putExtra(
                    "sms_body", "ExampleLoan" + resources.getString(R.string
                        .share_content_new) + "   " + (PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String)
                )
                startActivity(sendIntent)
            }
            R.id.mGoogleLl -> {
                AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "Google+", "")
                val shareIntent = PlusShare.Builder(this)
                    .setType("text/plain")
                    .setText("ExampleLoan" + resources.getString(R.string.share_content_new))
                    .setContentUrl(Uri.parse(PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String))
                    .getIntent()

                try {
                    // startActivityForResult throws if no activity can handle the intent. The
                    // catch turns that case into a toast instead of a crash.
                    startActivityForResult(shareIntent, 1003)
                } catch (ex: Exception) {
                    ToastUtils.show(this, getString(R.string.toast_no_googleplus))
                }
            }
            R.id.mWhatsappLl -> {
                AnalyticsUtils.onEvent(AppInstance.ctx, "分享", javaClass.simpleName, "WhatsApp", "")
                // emits 1 when WhatsApp is installed, 2 otherwise
                Observable.create<Int> { e ->
                    if (PackageChecker.isAppInstalled(this@ShareActivity, "com.whatsapp")) {
                        e.onNext(1)
                    } else {
                        e.onNext(2)
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // This block runs on the main thread because of observeOn, while the
                        // package check ran on an I/O thread through subscribeOn. A value of 1
                        // means the app is installed; anything else shows a toast instead.
                        if (it == 1) {
                            val waIntent = Intent()
                            waIntent.action = Intent.ACTION_SEND
                            waIntent.putExtra(
                                Intent.EXTRA_TEXT,
                                (PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String)
                            )
                            waIntent.type = "text/plain"
                            // Restricting the intent to this package delivers the plain-text link
                            // straight to WhatsApp instead of opening a chooser.
                            waIntent.setPackage("com.whatsapp")
                            startActivity(waIntent)
                        } else {
                            ToastUtils.show(
                                this@ShareActivity,
                                getString(R.string.share_noapplication)
                            )
                        }
                    }
            }
        }
    }

    private fun shareToFacebook() {
        // Shares only when the SDK reports it can show a link dialog. Otherwise the click does
        // nothing beyond the analytics event already logged.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            var qrUrl = PreferenceUtils.get("qr_code_url", "www.loanapp.example") as String
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(qrUrl))
                .build()
            shareDialog?.show(content)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Facebook callbackManager so the callback registered in initView
        // receives the share outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun initPopupWindow() {
        if (isFirstTip) {
            mShareInclude.visibility = View.VISIBLE
            // Dismissing the overlay stores false under isFirstTip, so later visits skip it.
            mIKnowBtn.setOnClickListener {
                mShareInclude.visibility = View.GONE
                PreferenceUtils.put("isFirstTip", false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the QR-code subscription started in initData so a late bitmap is not set on a
        // destroyed activity.
        disposable!!.dispose()
    }

    /**
     * Created on first access with this activity as host, which happens in initView.
     */
    private val shareDialog: ShareDialog by lazy { ShareDialog(this) }

    private val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    private lateinit var rxPermissions: RxPermissions

    private var isFirstTip: Boolean = false

    /**
     * Holds the QR-code pipeline subscription from initData so onDestroy can dispose of it.
     */
    private var disposable: Disposable? = null
}
