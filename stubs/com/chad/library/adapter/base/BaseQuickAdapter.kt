// Stand-in for the BaseQuickAdapter of the list-adapter library BaseRecyclerViewAdapterHelper, which is
// not served: one row a data item, inflated from layoutResId and bound through convert.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>?) :
    RecyclerView.Adapter<K>() {

    private val data: List<T> = data ?: emptyList()

    protected lateinit var mContext: Context

    protected abstract fun convert(helper: K, item: T)

    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
    }
}
