/*
 * Tests the request extensions subscribeWithCallback and subscribeWithErrorHandling, with a live
 * ShareActivity as the view and a BaseModel that owns the subscriptions. Results are awaited with
 * idleUntil. Loading state is read from the latest dialog that Robolectric recorded, and session
 * events are captured by registering the test object itself on the default EventBus.
 */
package ext

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import com.belvovan.odan.base.BaseModel
import com.belvovan.odan.base.BaseResponse
import com.belvovan.odan.idleUntil
import com.belvovan.odan.net.ResponseStatus
import com.belvovan.odan.net.RetryWhenFunction
import com.belvovan.odan.ui.activity.mine.ShareActivity
import com.belvovan.odan.widget.ProgressLoading
import com.danain.cashon.R
import event.SessionEvent
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    /**
     * A new activity is built for each test; its IView methods drive the loading dialog and the
     * toasts.
     */
    private val screen = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
    private val model = BaseModel()
    private val sessionEvents = mutableListOf<SessionEvent>()

    @Subscribe
    fun onSessionEvent(event: SessionEvent) {
        sessionEvents.add(event)
    }

    @After
    fun unregister() {
        // Unregistering after each test stops the bus from keeping old test objects that would
        // collect later events.
        EventBus.getDefault().unregister(this)
    }

    private fun loading(): Dialog? = ShadowDialog.getLatestDialog()

    private fun toastShown(text: String) = idleUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun loadingDialogShowsAndHides() {
        screen.showLoading()
        assertTrue(loading()!!.isShowing)
        screen.dismissLoading()
        assertFalse(loading()!!.isShowing)
        // The loop forces garbage collection until the weak reference clears, which shows that
        // create keeps no lasting reference to its context.
        val context = WeakReference(ContextWrapper(screen))
        ProgressLoading.create(context.get()!!)
        idleUntil { System.gc(); context.get() == null }
    }

    @Test
    fun callbackRequestHandsASuccessOnAndEndsTheLoading() {
        var received: BaseResponse? = null
        val response = BaseResponse(ResponseStatus.SUCCESS)
        // The dialog shows as soon as the request is subscribed, before the result arrives on the
        // main thread.
        Observable.just(response).subscribeWithCallback(model, screen) { received = it }
        assertTrue(loading()!!.isShowing)
        idleUntil { received === response }
        assertFalse(loading()!!.isShowing)
    }

    @Test
    fun callbackRequestPostsAnExpiredSessionAndShowsOtherServerMessages() {
        EventBus.getDefault().register(this)
        // Here errors holds SESSION_EXPIRED and status is 0; this must post a SessionEvent of type
        // 1.
        Observable.just(BaseResponse(0, ResponseStatus.SESSION_EXPIRED)).subscribeWithCallback(model, screen) {}
        idleUntil { sessionEvents.size == 1 }
        assertEquals(1, sessionEvents[0].type)
        // Status 500 is neither success nor expired, so its message text is toasted.
        Observable.just(BaseResponse(500, 0, "Try again later")).subscribeWithCallback(model, screen) {}
        toastShown("Try again later")
    }

    @Test
    fun callbackRequestWithoutNetworkShowsTheHint() {
        val connectivity = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The source never emits, so the no-network hint and the hidden dialog can only come from
        // a network check that does not wait on the source.
        Observable.never<BaseResponse>().subscribeWithCallback(model, screen) {}
        toastShown(screen.getString(R.string.no_network_view_hint))
        assertFalse(loading()!!.isShowing)
    }

    @Test
    fun errorHandlingRequestShowsAFailureWithoutRetrying() {
        var attempts = 0
        // defer counts subscriptions; a failure that is not I/O is shown by its message after a
        // single attempt.
        Observable.defer { attempts++; Observable.error<BaseResponse>(IllegalStateException("Server is down")) }
            .subscribeWithErrorHandling(screen, model) {}
        toastShown("Server is down")
        assertEquals(1, attempts)
        assertFalse(loading()!!.isShowing)
    }

    @Test
    fun errorHandlingRequestRetriesANetworkFailureFirst() {
        var attempts = 0
        // An IOException is resubscribed MAX_RETRIES times after the first try, 1 + 3 = 4
        // attempts, before the no-network hint is shown. Each retry waits RETRY_DELAY_MS, so the
        // test polls.
        Observable.defer { attempts++; Observable.error<BaseResponse>(IOException()) }
            .subscribeWithErrorHandling(screen, model) {}
        toastShown(screen.getString(R.string.no_network_view_hint))
        assertEquals(1 + RetryWhenFunction.MAX_RETRIES, attempts)
    }
}
