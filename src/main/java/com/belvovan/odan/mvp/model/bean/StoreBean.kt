/*
 * A selectable store, known only by its name.
 */
package com.belvovan.odan.mvp.model.bean

class StoreBean(val storeName: String)
