// Stand-in for the BaseViewHolder of the list-adapter library BaseRecyclerViewAdapterHelper, which is
// not served: the row's view and the setters that the adapters call.
package com.chad.library.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The row's view. */
    val a: View
        get() = itemView

    /** The row's position. */
    fun e(): Int = layoutPosition

    /** Sets an image resource; 0 clears it. */
    fun c(viewId: Int, imageResId: Int) {
        itemView.findViewById<ImageView>(viewId).setImageResource(imageResId)
    }

    /** Shows or hides a view. */
    fun c(viewId: Int, visible: Boolean) {
        itemView.findViewById<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets a text colour. */
    fun f(viewId: Int, color: Int) {
        itemView.findViewById<TextView>(viewId).setTextColor(color)
    }

    /** Sets a text. */
    fun a(viewId: Int, text: CharSequence) {
        itemView.findViewById<TextView>(viewId).text = text
    }

    fun setText(viewId: Int, text: CharSequence) {
        a(viewId, text)
    }
}
