package com.belvovan.odan.net

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Retries a network failure (an IOException) a few times after a short delay; any other failure,
 * or the last one, goes on to onError.
 */
class RetryWhenFunction : Function<Observable<Throwable>, ObservableSource<*>> {

    companion object {
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MS = 1000L
    }

    private var retries = 0

    override fun apply(errors: Observable<Throwable>): ObservableSource<*> =
        errors.flatMap { e ->
            if (e is IOException && ++retries <= MAX_RETRIES) {
                Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(e)
            }
        }
}
