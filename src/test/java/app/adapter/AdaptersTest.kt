/*
 * Checks how three list adapters bind their rows under Robolectric. Each adapter is attached to a
 * real RecyclerView, laid out at a fixed size, and the test reads the bound row views. The show
 * and layOut helpers create and bind the holders, row fetches a bound row by position, and the
 * view extensions read text, text colour and the resource an image was created from. After a
 * selection changes, layOut must run again before rows are read, because the rows are rebound only
 * during a layout pass.
 */
package app.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvovan.odan.mvp.model.bean.MessageListResponseBean
import com.belvovan.odan.mvp.model.bean.PointsHistoryItem
import com.belvovan.odan.mvp.model.bean.StoreBean
import com.danain.cashon.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Month 0 is January in GregorianCalendar. The time is built in the default time zone, so the
     * formatted rows read it back unchanged wherever the test runs.
     */
    private val time = GregorianCalendar(2021, 0, 1, 8, 0).timeInMillis

    /** Rows are laid out and bound by a RecyclerView, as on a screen. */
    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        layOut()
    }

    private fun RecyclerView.layOut() {
        // Exact 480 by 2000 pixel specs give the list a fixed size, so the few test rows are all
        // laid out and bound; without a layout pass no holders exist.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
    }

    /**
     * Throws when the row was not laid out, because findViewHolderForAdapterPosition returns null
     * then.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.textColor(id: Int) = findViewById<TextView>(id).currentTextColor

    /**
     * Robolectric's shadow records which resource id the drawable was created from, so icons are
     * compared by id.
     */
    private fun View.imageResId(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Title, content and msgId derive from the type: type 5 gives Title 5, Content 5 and msgId
     * 105. createTime is the millisecond timestamp as text.
     */
    private fun message(type: Int, unread: Boolean) =
        MessageListResponseBean(type, unread, "Title $type", time.toString(), "Content $type", 100 + type)

    @Test
    fun messageRowsShowIconDotColourAndTexts() {
        // Row 0 is an unread type 0 message and row 1 a read type 5 one. Each type must pick its
        // own icon, an unread row shows the red dot and red title, and a read row hides the dot
        // and uses black.
        val list = show(MessageAdapter(listOf(message(0, true), message(5, false))))
        val system = list.row(0)
        assertEquals(R.mipmap.message_system, system.imageResId(R.id.mMsgIconIv))
        assertEquals(View.VISIBLE, system.findViewById<View>(R.id.mRedDotV).visibility)
        assertEquals(context.getColor(R.color.color_ff5a60), system.textColor(R.id.mMsgTitleTv))
        assertEquals("Title 0", system.text(R.id.mMsgTitleTv))
        // createTime must come out formatted as year-month-day hour:minute.
        assertEquals("2021-01-01 08:00", system.text(R.id.mMsgDateTv))
        assertEquals("Content 0", system.text(R.id.mMsgContentTv))
        val rejected = list.row(1)
        assertEquals(R.mipmap.message_certireject, rejected.imageResId(R.id.mMsgIconIv))
        assertEquals(View.GONE, rejected.findViewById<View>(R.id.mRedDotV).visibility)
        assertEquals(context.getColor(R.color.colorBlack), rejected.textColor(R.id.mMsgTitleTv))
    }

    @Test
    fun messageTapNoticesAndDeletesAllButSystemMessages() {
        val calls = mutableListOf<String>()
        val adapter = MessageAdapter(listOf(message(0, true), message(5, true)))
        adapter.setOnNiticeListener(object : MessageAdapter.OnNoticeListener {
            override fun onNotice(type: Int) {
                calls.add("notice $type")
            }

            override fun onDeleteMsg(msgId: Int, position: Int) {
                calls.add("delete $msgId at $position")
            }
        })
        val list = show(adapter)
        // A tap on the type 0 row only notices. A tap on the type 5 row notices first and then
        // asks to delete msgId 105 at position 1, so both the calls and their order are checked.
        list.row(0).performClick()
        assertEquals(listOf("notice 0"), calls)
        list.row(1).performClick()
        assertEquals(listOf("notice 0", "notice 5", "delete 105 at 1"), calls)
    }

    @Test
    fun pointsHistoryRowsShowTimeAmountAndStatus() {
        // Statuses 2, 3 and 1 must show as remitted, failed and exchanged, each in its own colour.
        val list = show(PointsHistoryAdapter(listOf(PointsHistoryItem(time, "1234567", 2), PointsHistoryItem(time, "50", 3), PointsHistoryItem(time, "8", 1))))
        val remitted = list.row(0)
        // Points rows show only the date, without the time.
        assertEquals("2021-01-01", remitted.text(R.id.mExchangeTimeTv))
        // The amount gets a yen sign, a no-break space and digit grouping, so 1234567 becomes
        // 1,234,567.
        assertEquals("¥\u00A01,234,567", remitted.text(R.id.mExchangeAmountTv))
        listOf(R.string.remitted to R.color.color_31CE4F, R.string.exchange_fail to R.color.colorDarkGrey, R.string.exchanged to R.color.color_E99900)
            .forEachIndexed { position, (status, colour) ->
                assertEquals(context.getString(status), list.row(position).text(R.id.mExchangePointsStatusTv))
                assertEquals(context.getColor(colour), list.row(position).textColor(R.id.mExchangePointsStatusTv))
            }
    }

    @Test
    fun storePickerMarksOnlyTheSelectedRow() {
        val adapter = SelectConvenienceStoreAdapter(mutableListOf(StoreBean("7-Eleven"), StoreBean("FamilyMart")))
        val list = show(adapter)
        assertEquals("FamilyMart", list.row(1).text(R.id.tvStoreName))
        fun marked(position: Int) = list.row(position).findViewById<ImageView>(R.id.ivIsStoreSelect)
        assertEquals(View.GONE, marked(0).visibility)
        adapter.setIsSelect(true, 1)
        // A new layout pass rebinds the rows, so the selection change becomes visible before it is
        // checked.
        list.layOut()
        assertEquals(View.VISIBLE, marked(1).visibility)
        assertEquals(R.mipmap.detail_selected, shadowOf(marked(1).drawable).createdFromResId)
        // Selecting row 0 must clear row 1's mark, hiding it and removing its image, so at most
        // one row is marked.
        adapter.setIsSelect(true, 0)
        list.layOut()
        assertEquals(View.VISIBLE, marked(0).visibility)
        assertEquals(View.GONE, marked(1).visibility)
        assertNull(marked(1).drawable)
    }
}
