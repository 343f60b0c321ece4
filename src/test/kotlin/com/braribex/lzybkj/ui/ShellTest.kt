/*
 * Robolectric tests of the main shell: the terms dialog on first launch and what declining or
 * agreeing does, the three bottom tabs that switch the pager and recolour their labels, and the
 * insert button and the back key. With agree set to false the terms dialog stays open, while plain
 * Harness.launch() leaves it closed. Harness.terms() gives that dialog, and one test compares it
 * across two launches.
 */
package com.braribex.lzybkj.ui

import android.content.DialogInterface
import android.graphics.Color
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.braribex.lzybkj.Harness
import com.braribex.lzybkj.Harness.page
import com.braribex.lzybkj.R
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.ui.home.OilHomeFragment
import com.braribex.lzybkj.ui.search.OilSearchFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * The label colours of the selected tab and of the other tabs.
     */
    private val active = Color.parseColor("#FF1AC67F")
    private val inactive = Color.parseColor("#FFD3DDD6")

    @Test
    fun launchShowsTermsAndDeclineCloses() {
        val activity = Harness.launch(agree = false)
        val dialog = Harness.terms()
        assertTrue(dialog.isShowing)
        // No rewarded ad before the agreement, so a search runs no query.
        val search = activity.page<OilSearchFragment>().binding
        search.tvArea1.performClick()
        search.btnSearch.performClick()
        // Idles so that any activity the search starts is recorded before the check.
        Harness.idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Harness.idle()
        // Declining the terms finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreeingLandsOnHomeWithTrackingOnAndIsRemembered() {
        val activity = Harness.launch()
        // Tracking is switched on once the terms are agreed to.
        assertTrue(EventTracker.tracking)
        assertEquals(0, activity.findViewById<ViewPager2>(R.id.home_pager).currentItem)
        // The agreement is stored: the next launch shows no new dialog.
        val terms = Harness.terms()
        assertFalse(terms.isShowing)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // assertSame compares identity, so a dialog made by the second launch would fail it.
        assertSame(terms, Harness.terms())
    }

    @Test
    fun tabsSwitchPagesAndColours() {
        val activity = Harness.launch()
        val pager = activity.findViewById<ViewPager2>(R.id.home_pager)
        val texts = listOf(R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3).map { activity.findViewById<TextView>(it) }
        // Visits pages 1, 2 and then 0, so going back to the first tab is checked too; each pass
        // checks the colours of all three labels.
        for ((page, tab) in listOf(1 to R.id.tab_back_2, 2 to R.id.tab_back_3, 0 to R.id.tab_back_1)) {
            activity.findViewById<android.view.View>(tab).performClick()
            Harness.idle()
            assertEquals(page, pager.currentItem)
            texts.forEachIndexed { i, text -> assertEquals(if (i == page) active else inactive, text.currentTextColor) }
        }
    }

    @Test
    fun insertButtonOpensSearchAndBackKeepsTask() {
        val activity = Harness.launch()
        activity.page<OilHomeFragment>().binding.insertButton.performClick()
        Harness.idle()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.home_pager).currentItem)
        activity.onBackPressed()
        // Back moves the task behind others instead of finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }
}
