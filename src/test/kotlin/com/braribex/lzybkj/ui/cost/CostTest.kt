/*
 * Robolectric tests of cost records. They cover saving, editing and deleting through
 * CostAddActivity, the totals and list of the cost tab, the per-type list screen, refusal of
 * incomplete input, the about screen, the amount input filter and the formatting of totals. add()
 * fills and saves the add screen, and screens launched later in the same test read what it saved,
 * so the order of the adds sets the expected lists. rows() turns an adapter into one line of text
 * per row so that whole lists can be compared.
 */
package com.braribex.lzybkj.ui.cost

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannedString
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.braribex.lzybkj.Harness
import com.braribex.lzybkj.Harness.page
import com.braribex.lzybkj.R
import com.braribex.lzybkj.sqlit.CostSqliteBean
import com.braribex.lzybkj.ui.cost.list.CostListActivity
import com.braribex.lzybkj.ui.cost.list.CostListListAdapter
import com.braribex.lzybkj.ui.cost.list.DecimalInputFilter
import com.braribex.lzybkj.ui.mine.AboutActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CostTest {
    // Fills CostAddActivity as a person would and saves; a null date keeps today.
    private fun add(amount: String, type: Int?, date: Triple<Int, Int, Int>? = null, intent: Intent? = null): CostAddActivity {
        // A null intent opens an empty form; an intent taken from a list row opens that record for
        // editing.
        val screen = Robolectric.buildActivity(CostAddActivity::class.java, intent).setup().get()
        val b = screen.binding
        b.etAmount.setText(amount)
        // Type 1, 2 or 3 clicks the first, second or third type button; null clicks none.
        type?.let { listOf(b.btnType1, b.btnType2, b.btnType3)[it - 1].performClick() }
        date?.let { (y, m, d) ->
            b.dateLayout.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePicker months count from 0, so Triple(2026, 0, 5) saves 2026-01-05.
                updateDate(y, m, d)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // Idles so that the picked date reaches the form before the save click.
            Harness.idle()
        }
        b.etRemark.setText("note")
        b.btnSave.performClick()
        return screen
    }

    /**
     * Each row gets a fresh holder of view type 0, bound to its position, and reads its date, type
     * and amount joined by spaces.
     */
    private fun rows(adapter: CostListListAdapter, parent: FrameLayout) = (0 until adapter.itemCount).map { i ->
        val holder = adapter.createViewHolder(parent, 0)
        adapter.bindViewHolder(holder, i)
        listOf(R.id.costlist_item_date, R.id.costlist_item_type, R.id.costlist_item_monet)
            .joinToString(" ") { holder.itemView.findViewById<TextView>(it).text }
    }

    @Test
    fun addEditDeleteShowInCostTab() {
        val first = add("12.5", 1, Triple(2026, 0, 5))
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        assertTrue(first.isFinishing)
        add("3.45", 2, Triple(2026, 1, 9))
        val activity = Harness.launch()
        activity.findViewById<View>(R.id.tab_back_3).performClick()
        Harness.idle()
        val cost = activity.page<OilCostFragment>()
        val b = cost.binding
        // 12.50 + 3.45 = 15.95 in all; type 2 is maintenance, and nothing was saved as other.
        assertEquals(listOf("15.95", "12.50", "3.45", "0.00"),
            listOf(b.tvAllCostTotal, b.tvOilCostTotal, b.tvMaintainCostTotal, b.tvOtherCostTotal).map { it.text.toString() })
        val parent = FrameLayout(activity)
        // Newest first: the February record comes before the January one.
        assertEquals(listOf("2026-02-09 车辆保养 3.45", "2026-01-05 油费 12.50"), rows(b.rvCostList.adapter as CostListListAdapter, parent))

        // A row tap opens the record; a changed amount is saved.
        b.rvCostList.adapter!!.createViewHolder(parent, 0).also { b.rvCostList.adapter!!.bindViewHolder(it, 1) }.itemView.performClick()
        val edit = shadowOf(activity).nextStartedActivity
        add("20", null, intent = edit)
        // Totals are reloaded before reading: 20 replaces 12.50, so 20 + 3.45 = 23.45.
        cost.loadTotals()
        assertEquals("23.45", b.tvAllCostTotal.text.toString())

        // The same edit intent now shows the delete button, and deleting the 20 record leaves
        // 3.45.
        val delete = Robolectric.buildActivity(CostAddActivity::class.java, edit).setup().get()
        assertEquals(View.VISIBLE, delete.binding.btnDelete.visibility)
        delete.binding.btnDelete.performClick()
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
        cost.loadTotals()
        assertEquals("3.45", b.tvAllCostTotal.text.toString())
    }

    @Test
    fun typeListShowsOnlyThatTypeNewestFirst() {
        // Two oil records and one other record, on 1 to 3 March.
        add("1", 1, Triple(2026, 2, 1))
        add("2", 3, Triple(2026, 2, 2))
        add("3", 1, Triple(2026, 2, 3))
        val activity = Harness.launch()
        val cost = activity.page<OilCostFragment>()
        cost.binding.llOilCost.performClick()
        val open = shadowOf(activity).nextStartedActivity
        // The oil block opens the list with type 1.
        assertEquals(1, open.getIntExtra("type", -1))
        val list = Robolectric.buildActivity(CostListActivity::class.java, open).setup().get()
        assertEquals("油费", list.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(listOf("2026-03-03 油费 3.00", "2026-03-01 油费 1.00"),
            rows(list.binding.rvCostList.adapter as CostListListAdapter, FrameLayout(list)))
        // With no intent the list holds every type, still newest first.
        val all = Robolectric.buildActivity(CostListActivity::class.java).setup().get()
        assertEquals(listOf("2026-03-03 油费 3.00", "2026-03-02 其他 2.00", "2026-03-01 油费 1.00"),
            rows(all.binding.rvCostList.adapter as CostListListAdapter, FrameLayout(all)))
    }

    @Test
    fun missingAmountOrTypeIsRefused() {
        // An empty amount is refused even with a type chosen, and a missing type is refused even
        // with an amount.
        add("", 1)
        assertEquals("请输入花费金额", ShadowToast.getTextOfLatestToast())
        add("5", null)
        assertEquals("请选择花费类型", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutButtonOpensAbout() {
        val activity = Harness.launch()
        activity.page<OilCostFragment>().binding.btnAbout.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        assertTrue(about.binding.tvVersion.text.contains("1.0"))
    }

    @Test
    fun amountFilterAndTotals() {
        val filter = DecimalInputFilter(2)
        // typed is true when the filter's result reads the same as the inserted text, that is,
        // when the text can be added at the end of before.
        fun typed(before: String, add: String) = filter.filter(add, 0, add.length, SpannedString(before), before.length, before.length).toString() == add
        // Accepted are 0. and 1.23; refused are 05, a leading point and a third decimal, as in
        // 1.234.
        assertEquals(listOf(true, false, false, true, false),
            listOf(typed("0", "."), typed("0", "5"), typed("", "."), typed("1.2", "3"), typed("1.23", "4")))
        val fragment = OilCostFragment()
        assertEquals("0.00", fragment.formatTotal(emptyList()))
        // 12.5 + 3.456 = 15.956, shown rounded to two places as 15.96.
        assertEquals("15.96", fragment.formatTotal(listOf(CostSqliteBean(1, 12.5f, 0), CostSqliteBean(2, 3.456f, 0))))
    }
}
