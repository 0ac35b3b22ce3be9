/*
 * Status codes that request handling compares server responses against.
 */
package com.belvovan.odan.net

object ResponseStatus {
    const val SUCCESS = 200
    const val SESSION_EXPIRED = 401
}
