/*
 * Lets a model take ownership of the RxJava subscriptions it starts.
 */
package com.belvovan.odan.base

import io.reactivex.disposables.Disposable

interface IModel {

    fun addDisposable(d: Disposable)
}
