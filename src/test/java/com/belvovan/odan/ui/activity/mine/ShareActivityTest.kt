/*
 * Drives ShareActivity under Robolectric, starting it in each test the way the launcher would,
 * after a fixed invite link has been stored under the qr_code_url setting. Outcomes are read
 * through Robolectric: the next started activity, the latest toast, the clipboard, and the
 * Analytics log lines that AnalyticsUtils writes. When the activity's work arrives later,
 * idleUntil waits for it and pumps the main looper until it does.
 */
package com.belvovan.odan.ui.activity.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import com.belvovan.odan.idleUntil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.belvovan.odan.utils.BitmapUtils
import com.belvovan.odan.utils.PreferenceUtils
import com.danain.cashon.R
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import kotlinx.android.synthetic.main.activity_share.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Expected in the QR code, on the clipboard and in the share payloads.
     */
    private val link = "https://example.com/invite/42"

    @Before
    fun storeLink() {
        // This runs before each test, so the link is already in settings when the activity reads
        // it at launch.
        PreferenceUtils.put("qr_code_url", link)
    }

    /** Starts the app as Android does: the manifest's launcher activity, through its launch intent. */
    private fun launch(): ShareActivity {
        // The launcher activity is resolved from the manifest instead of naming ShareActivity. If
        // the launcher is another activity, the unchecked cast lets it build, and the mismatch
        // shows up as a ClassCastException when the activity is returned.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<ShareActivity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    /**
     * AnalyticsUtils logs each event under the tag Analytics; the asserts search these message
     * bodies.
     */
    private fun analytics() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun opensWithTitleAndQrCodeOfTheStoredLink() {
        val activity = launch()
        assertEquals("Share", activity.actionBar!!.title)
        // The QR image appears asynchronously, so the test waits until the image view has a
        // drawable.
        idleUntil { activity.ivQrCode.drawable != null }
        val bitmap = (activity.ivQrCode.drawable as BitmapDrawable).bitmap
        val logo = BitmapUtils.drawableToBitmap(app.getDrawable(R.mipmap.ic_launcher)!!)
        // The expected image is encoded again from the same link, width, black colour and
        // launcher-icon logo, then compared pixel for pixel with sameAs.
        assertTrue(bitmap.sameAs(QRCodeEncoder.syncEncodeQRCode(link, bitmap.width, Color.BLACK, logo)))
        assertTrue(analytics().any { it.contains("OpenPage") })
    }

    @Test
    fun copyLinkPutsTheLinkOnTheClipboard() {
        val activity = launch()
        activity.mCopyLinkBtn.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.copied_clipboard), toast())
        // The copy event's data is a JSON object that holds the link under qr_code_url.
        assertTrue(analytics().any { it.contains("{\"qr_code_url\":\"$link\"}") })
    }

    @Test
    fun facebookShareShowsTheDialogAndItsResultReachesTheCallback() {
        // The Facebook share dialog needs the INTERNET permission, so it is granted before launch.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val activity = launch()
        activity.mFacebookLl.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        assertEquals(64207, started.requestCode)
        assertTrue(started.intent.extras.toString().contains(link))
        // FacebookActivity's answer for a completed share, as the SDK builds it.
        val result = NativeProtocol.createProtocolResultIntent(started.intent, Bundle(), null)
        // Handing the result to the activity must route it through the SDK to ShareResultCallback,
        // whose success toast is checked next.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(app.getString(R.string.share_success), toast())
    }

    @Test
    fun smsShareSendsTextAndLinkToSmsto() {
        val activity = launch()
        // SENDTO with smsto: and no number leaves the recipient to the user. The body must contain
        // the share text and end with the link.
        activity.mSMSLl.performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("smsto:", sent.data.toString())
        val body = sent.getStringExtra("sms_body")!!
        assertTrue(body.contains(app.getString(R.string.share_content_new)) && body.endsWith(link))
    }

    @Test
    fun googlePlusShareWithoutTheAppShowsAToast() {
        // With this set, starting an intent that no activity resolves fails, so the share
        // addressed to the Google+ package finds no app and the toast must appear.
        shadowOf(app).checkActivities(true)
        launch().mGoogleLl.performClick()
        assertEquals(app.getString(R.string.toast_no_googleplus), toast())
    }

    @Test
    fun whatsappShareGoesToWhatsappWhenInstalled() {
        // Registering a package named com.whatsapp makes package lookups for it succeed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val activity = launch()
        activity.mWhatsappLl.performClick()
        var sent: Intent? = null
        // The intent arrives later, so the loop polls for it; sent is a var because the lambda
        // assigns it.
        idleUntil { sent = shadowOf(activity).nextStartedActivity; sent != null }
        assertEquals("com.whatsapp", sent!!.`package`)
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals(link, sent!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun whatsappShareWithoutWhatsappShowsAToast() {
        launch().mWhatsappLl.performClick()
        val toast = app.getString(R.string.share_noapplication)
        // Without the package a toast must appear instead; idleUntil fails the test if it has not
        // come within ten seconds.
        idleUntil { toast() == toast }
    }

    @Test
    fun tipShowsOnEachVisitUntilPressed() {
        assertEquals(View.VISIBLE, launch().mShareInclude.visibility)
        val activity = launch()
        assertEquals(View.VISIBLE, activity.mShareInclude.visibility)
        activity.mIKnowBtn.performClick()
        assertEquals(View.GONE, activity.mShareInclude.visibility)
        assertEquals(View.GONE, launch().mShareInclude.visibility)
    }
}
