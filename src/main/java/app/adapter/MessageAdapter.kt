/*
 * Binds message list entries to rows of item_message: each row gets an icon picked from the
 * entry's numeric type, an unread dot, a title, a formatted date and the body text. A single
 * OnNoticeListener, set after construction, receives row clicks. Every click reports the message
 * type, and clicks on types other than 0 and 1 also ask the listener to delete the message at the
 * row's current position. Until a listener is set, clicks do nothing.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.danain.cashon.R
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean
import com.belvovan.odan.utils.FormatUtils

class MessageAdapter(datas: List<MessageListResponseBean>) : BaseQuickAdapter<MessageListResponseBean, BaseViewHolder>(R.layout.item_message, datas) {

    /**
     * Stays null until setOnNiticeListener is called; a later call replaces the earlier listener,
     * since only one is held.
     */
    private var noticeListener: OnNoticeListener? = null

    fun setOnNiticeListener(noticeListener: OnNoticeListener) {
        this.noticeListener = noticeListener
    }


    override fun convert(helper: BaseViewHolder, item: MessageListResponseBean) {

        // Types 2, 4, 6 and 8 share the pass icon, and 3, 5, 7, 9 and 10 share the reject icon; 0,
        // 1 and any unlisted type, for example 25, fall back to the system icon.
        when (item.type) {
            0 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)
            1 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)
            2 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)
            3 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)
            4 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)
            5 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)
            6 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)
            7 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)
            8 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certipass)
            9 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)
            10 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_certireject)
            11 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_passloan)
            12 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_rejectloan)
            13 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)
            14 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)
            15 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_overdue)
            16 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_repaymentpass)
            17 -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_renewpass)
            else -> helper.setImageResource(R.id.mMsgIconIv, R.mipmap.message_system)
        }
        helper.setVisible(R.id.mRedDotV, item.unread)
        // Only type 0 gets the highlighted title color; type 1 shares its icon but gets the black
        // title that every other type uses.
        helper.setTextColor(R.id.mMsgTitleTv, if (item.type == 0) mContext.resources.getColor(R.color.color_ff5a60) else mContext.resources.getColor(R.color.colorBlack))
        helper.setText(R.id.mMsgTitleTv, item.title)
        helper.setText(R.id.mMsgDateTv, FormatUtils.format(item.createTime, 16))
        helper.setText(R.id.mMsgContentTv, item.content)

        helper.itemView.setOnClickListener {
            if (noticeListener != null) {
                noticeListener?.onNotice(item.type)
                // System messages (types 0 and 1) are not deleted
                if (item.type != 0 && item.type != 1) {
                    // helper.layoutPosition is read when the click happens, not when the row is bound.
                    noticeListener?.onDeleteMsg(item.msgId, helper.layoutPosition)
                }
            }
        }
    }


    /**
     * Both callbacks run in order on a click, onNotice first and then onDeleteMsg when the type
     * allows deletion.
     */
    interface OnNoticeListener {

        fun onNotice(type: Int)

        fun onDeleteMsg(msgId: Int, position: Int)

    }

}
