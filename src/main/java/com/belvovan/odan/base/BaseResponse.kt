/*
 * Status, errors and message of a server response, each with a default.
 */
package com.belvovan.odan.base

open class BaseResponse(var status: Int = 0, var errors: Int = 0, var message: String = "")
