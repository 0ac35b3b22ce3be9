// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served: only the constructor
// that the share screen calls.
package com.tbruyelle.rxpermissions2

import android.app.Activity

class RxPermissions(activity: Activity)
