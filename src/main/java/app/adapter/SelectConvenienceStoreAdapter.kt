/*
 * Shows each store's name in a list row and marks at most one row with a selected icon, using a
 * flag and position that setIsSelect stores before it redraws all rows.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.danain.cashon.R
import com.belvovan.odan.mvp.model.bean.StoreBean

class SelectConvenienceStoreAdapter(datas: MutableList<StoreBean>) : BaseQuickAdapter<StoreBean, BaseViewHolder>(R.layout.item_select_convenience_store, datas) {

    private var isSelect = false
    private var positon = 0
    fun setIsSelect(isSelect:Boolean,positon:Int) {
        this.isSelect = isSelect
        this.positon = positon
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, responseBean: StoreBean) {
        helper.setText(R.id.tvStoreName,responseBean.storeName)
        // For example, setIsSelect(true, 2) shows the icon only on the row at layout position 2,
        // while setIsSelect(false, n) hides it on every row.
        if (isSelect&&helper.layoutPosition==positon){
            helper.setImageResource(R.id.ivIsStoreSelect,R.mipmap.detail_selected)
            helper.setVisible(R.id.ivIsStoreSelect,true)
        }else{
            // Rows are recycled, so clearing and hiding the icon here keeps a reused row from
            // showing an earlier mark.
            helper.setImageResource(R.id.ivIsStoreSelect,0)
            helper.setVisible(R.id.ivIsStoreSelect,false)
        }
    }
}
