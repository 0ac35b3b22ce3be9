/*
 * Collects the RxJava subscriptions handed to it in one CompositeDisposable that the model owns.
 */
package com.belvovan.odan.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseModel : IModel {

    private val disposables = CompositeDisposable()

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }
}
