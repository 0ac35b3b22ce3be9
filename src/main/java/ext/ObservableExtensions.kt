/*
 * Extends RxJava Observables of BaseResponse with two subscribe helpers that share one flow. Each
 * stream is composed with SchedulerUtils.ioToMain, its errors go to RetryWhenFunction for
 * retrying, and each emitted response is routed by status. A successful status runs onSuccess, an
 * errors value equal to SESSION_EXPIRED posts SessionEvent(1) on the default EventBus, and
 * anything else shows the response message on the view. subscribeWithCallback hands its Disposable
 * to the model and shows nothing on error, while subscribeWithErrorHandling returns the Disposable
 * and shows a handled error.
 */
package ext

import com.danain.cashon.R
import com.belvovan.odan.application.BaseApp
import com.belvovan.odan.base.BaseResponse
import com.belvovan.odan.base.IModel
import com.belvovan.odan.base.IView
import com.belvovan.odan.net.ErrorHandler
import com.belvovan.odan.net.ResponseStatus
import com.belvovan.odan.net.RetryWhenFunction
import com.belvovan.odan.utils.NetworkUtils
import event.SessionEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import scheduler.SchedulerUtils

fun <T : BaseResponse> Observable<T>.subscribeWithCallback(
    model: IModel?,
    view: IView?,
    isShowLoading: Boolean = true,
    onSuccess: (T) -> Unit
) {
    this.compose(SchedulerUtils.ioToMain())
        .retryWhen(RetryWhenFunction())
        .subscribe(object : Observer<T> {
            override fun onNext(t: T) {
                handleResponse(t)
            }

            override fun onComplete() {
                view?.dismissLoading()
            }

            // Loading appears at subscription time, before any response arrives; the network check
            // does not cancel the subscription, it only shows the hint and calls onComplete to
            // dismiss loading.
            override fun onSubscribe(d: Disposable) {
                if (isShowLoading) {
                    view?.showLoading()
                }
                model?.addDisposable(d)
                // Without a network show the hint and end the loading state
                if (!NetworkUtils.isNetworkAvailable(BaseApp.instance)) {
                    view?.showMessage(BaseApp.instance.resources.getString(R.string.no_network_view_hint))
                    onComplete()
                }
            }

            fun handleResponse(t: T) {
                with(t) {
                    when {
                        // Status is checked first, so a successful response reaches onSuccess even
                        // if errors also equals SESSION_EXPIRED.
                        status == ResponseStatus.SUCCESS -> {
                            onSuccess(t)
                        }
                        errors == ResponseStatus.SESSION_EXPIRED -> {
                            EventBus.getDefault().post(SessionEvent(1))
                        }
                        else -> {
                            view?.showMessage(message)
                        }
                    }
                }
            }

            // Only the loading state is cleared here; the view gets no message for a terminal
            // error.
            override fun onError(e: Throwable) {
                view?.dismissLoading()
            }

        })
}

fun <T : BaseResponse> Observable<T>.subscribeWithErrorHandling(
    view: IView?,
    model: IModel?,
    isShowLoading: Boolean = true,
    onSuccess: (T) -> Unit
): Disposable {
    // Loading is shown before subscribing, so it is visible even before the upstream starts.
    if (isShowLoading)
        view?.showLoading()

    val disposable = this.compose(SchedulerUtils.ioToMain())
        .retryWhen(RetryWhenFunction())
        .subscribe({ t ->
            t.let {
                when {
                    it.status == ResponseStatus.SUCCESS -> {
                        onSuccess(t)
                    }
                    it.errors == ResponseStatus.SESSION_EXPIRED -> {
                        EventBus.getDefault().post(SessionEvent(1))
                    }
                    else -> {
                        view?.showMessage(it.message)
                    }
                }
            }
            // Loading is dismissed after each emitted response, whichever branch ran.
            view?.dismissLoading()
        },
            { e ->
                view?.dismissLoading()
                view?.showError(ErrorHandler.handleException(e))
            })
    return disposable
}
