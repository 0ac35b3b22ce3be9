/*
 * Stores the running application in a static field at startup and initialises the Facebook SDK
 * with it.
 */
package com.belvovan.odan.application

import android.app.Application
import com.facebook.FacebookSdk

class BaseApp : Application() {

    companion object {
        lateinit var instance: BaseApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FacebookSdk.sdkInitialize(this)
    }
}
