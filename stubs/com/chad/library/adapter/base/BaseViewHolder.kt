// Stand-in for the BaseViewHolder of the list-adapter library BaseRecyclerViewAdapterHelper, which is
// not served: the row setters that the adapters call.
package com.chad.library.adapter.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Sets an image resource; 0 clears it. */
    fun setImageResource(viewId: Int, imageResId: Int) {
        itemView.findViewById<ImageView>(viewId).setImageResource(imageResId)
    }

    /** Shows or hides a view. */
    fun setVisible(viewId: Int, visible: Boolean) {
        itemView.findViewById<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets a text colour. */
    fun setTextColor(viewId: Int, color: Int) {
        itemView.findViewById<TextView>(viewId).setTextColor(color)
    }

    /** Sets a text. */
    fun setText(viewId: Int, text: CharSequence) {
        itemView.findViewById<TextView>(viewId).text = text
    }
}
