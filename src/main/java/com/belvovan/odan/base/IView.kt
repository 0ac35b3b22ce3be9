/*
 * Screen operations that show loading state, messages and errors to the user.
 */
package com.belvovan.odan.base

interface IView {

    fun showLoading()

    fun dismissLoading()

    fun showMessage(message: String)

    fun showError(message: String)
}
