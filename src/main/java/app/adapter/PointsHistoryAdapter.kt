/*
 * Binds points exchange history entries to rows of item_points_exchange_history, showing the
 * formatted exchange time, the amount after a currency prefix string, and a status text whose text
 * and color are chosen from downStatus.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.danain.cashon.R
import com.belvovan.odan.mvp.model.bean.PointsHistoryItem
import com.belvovan.odan.utils.FormatUtils

class PointsHistoryAdapter(datas: List<PointsHistoryItem>) : BaseQuickAdapter<PointsHistoryItem, BaseViewHolder>(R.layout.item_points_exchange_history, datas) {

    override fun convert(helper: BaseViewHolder, item: PointsHistoryItem) {
        helper.setText(R.id.mExchangeTimeTv, FormatUtils.format(item.time.toString(), 10))
        helper.setText(R.id.mExchangeAmountTv, mContext.getString(R.string.loan_yuan_nbsp) + FormatUtils.format(item.money, 3))
        // Only 2 and 3 have their own text and color; any other value, such as 0 or 7, is shown as
        // exchanged with the third color.
        when (item.downStatus) {
            2 -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.remitted))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_31CE4F))
            }
            3 -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchange_fail))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.colorDarkGrey))
            }
            else -> {
                helper.setText(R.id.mExchangePointsStatusTv, mContext.getString(R.string.exchanged))
                helper.setTextColor(R.id.mExchangePointsStatusTv, mContext.resources.getColor(R.color.color_E99900))
            }
        }
    }

}
