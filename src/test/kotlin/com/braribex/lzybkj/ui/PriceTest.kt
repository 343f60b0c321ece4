/*
 * Robolectric tests of the price screens. They cover the home page's prices, dates and four-series
 * trend chart, the failure and unknown-area toasts, and the area cache. They also cover the quick
 * search that opens a result screen, a screen rebuilt while its request is in flight, the IP
 * lookup, and the date and province helpers. Each test starts from Harness.launch(), reaches a
 * page through page<T>() and drives its views through the binding, waiting with Harness.idleUntil
 * where an answer comes later. The home test and the search test both expect 8.10 as the 95 price
 * of 北京, so a change to that price must change both.
 */
package com.braribex.lzybkj.ui

import android.view.View

import com.amap.api.location.AMapLocation
import com.braribex.lzybkj.Harness
import com.braribex.lzybkj.Harness.page
import com.braribex.lzybkj.net.OilDataBean
import com.braribex.lzybkj.net.WWService
import com.braribex.lzybkj.net.WWServiceCardCreator
import com.braribex.lzybkj.tool.OilCache
import com.braribex.lzybkj.ui.home.OilHomeFragment
import com.braribex.lzybkj.ui.search.OilSearchFragment
import com.braribex.lzybkj.ui.search.OilSearchResultActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PriceTest {
    @Test
    fun homeShowsBeijingPricesAndTrendChart() {
        val home = Harness.launch().page<OilHomeFragment>()
        val b = home.binding
        assertEquals("北京", b.cityText.text.toString())
        assertEquals(listOf("7.61", "8.10", "9.10", "7.28"), listOf(b.price92Text, b.price95Text, b.price98Text, b.price0Text).map { it.text.toString() })
        assertEquals("12月10日", b.dateText.text.toString())
        assertEquals("12月24日", b.nextUpdateText.text.toString())
        // Days left depends on today, so the expected value comes from the fragment's own
        // daysUntil instead of a fixed number.
        assertEquals(home.daysUntil("2026-12-24").toString(), b.daysText.text.toString())
        // Five history rows, one date twice: four points in each of the four series, oldest first.
        val sets = b.chart.getData().getDataSets()
        assertEquals(listOf(4, 4, 4, 4), sets.map { it.getEntryCount() })
        // Asks the x axis formatter for slots 0 to 4 with a null axis; slot 4 lies past the four
        // points, so it must give an empty label.
        val labels = (0..4).map { b.chart.getXAxis().getValueFormatter().a(it.toFloat(), null) }
        assertEquals(listOf("10-29", "11-12", "11-26", "12-10", ""), labels)
    }

    @Test
    fun areaWithoutDataGivesFailureToast() {
        val home = Harness.launch().page<OilHomeFragment>()
        home.selectArea("西藏")
        // Waits for both the toast and the hidden chart, because the failing price request answers
        // later.
        Harness.idleUntil { ShadowToast.getTextOfLatestToast() == "油价数据获取失败，请重试" && home.binding.chart.visibility == View.GONE }
        // An area with history brings the hidden chart back.
        home.selectArea("北京")
        // No idle runs between selectArea and this check, so the chart must be made visible within
        // selectArea itself.
        assertEquals(View.VISIBLE, home.binding.chart.visibility)
        home.selectArea("火星")
        // An area the page does not know gives its own toast at once, with no waiting.
        assertEquals("暂无该地区数据数据", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cachedAreaShowsWithoutRequest() {
        val home = Harness.launch().page<OilHomeFragment>()
        // Seeds the cache under 湖北 while the page is asked for 湖北省, so the province suffix must be
        // dropped before the lookup.
        OilCache.cache.oilDetailMap()["湖北"] = OilDataBean("1.11", "2.22", "3.33", "4.44", "2026-01-02", "2026-01-16 00:00")
        home.selectArea("湖北省")
        // 湖北 has no rows on the server, so only the cache can have filled the view, at once.
        assertEquals("湖北", home.binding.cityText.text.toString())
        assertEquals("2.22", home.binding.price95Text.text.toString())
        // 2026-01-02 shows as 1月2日, with no leading zeros.
        assertEquals("1月2日", home.binding.dateText.text.toString())
    }

    @Test
    fun quickAreaSearchOpensResultScreen() {
        val activity = Harness.launch()
        val search = activity.page<OilSearchFragment>()
        // tvArea1 is 北京 and btnType2 the 95 grade, as the tip below shows, so the result carries
        // 8.10, the same price the home test reads.
        search.binding.tvArea1.performClick()
        search.binding.btnType2.performClick()
        search.binding.btnSearch.performClick()
        // The query answers later, so this waits until an activity has been started before taking
        // its intent.
        Harness.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("8.10元", intent.getStringExtra("money"))
        assertEquals("北京今日95#油价:", intent.getStringExtra("tip"))
        // Builds the result screen from that intent to check that it shows the money extra and
        // that back finishes it.
        val result = Robolectric.buildActivity(OilSearchResultActivity::class.java, intent).setup().get()
        assertEquals("8.10元", result.binding.tvMoney.text.toString())
        result.binding.btnBack.performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun screenRebuiltMidRequestDoesNotCrash() {
        val crashes = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected, so a crash caused by a late answer
        // shows up in the final check. The old handler is put back in finally so that later tests
        // see it again.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Home asks for 西藏 (its prices fail), search for the second quick area; each screen goes before its answer lands.
            for (home in listOf(true, false)) {
                val activity = Harness.launch()
                if (home) activity.page<OilHomeFragment>().selectArea("西藏")
                else activity.page<OilSearchFragment>().binding.run { tvArea2.performClick(); btnSearch.performClick() }
                // The loading dialog is taken before recreate, so the wait below ends only when
                // the old screen's answer has landed and dismissed it.
                val loading = ShadowDialog.getLatestDialog()
                activity.recreate()
                Harness.idleUntil { !loading.isShowing }
            }
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun searchWithoutAreaGivesToast() {
        val search = Harness.launch().page<OilSearchFragment>()
        search.binding.btnSearch.performClick()
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ipLookupAnswersCallersAddress() {
        // Only the property access matters here; its value is not used.
        Harness.server
        // The request goes through the app's own service factory; !! fails the test when the body
        // is missing.
        val body = WWServiceCardCreator.create(WWService::class.java).IPWWSearchRequest().execute().body()!!
        assertEquals("127.0.0.1", body.res_body!!.ip)
    }

    @Test
    fun dateRulesAndProvinceTrimming() {
        // A fragment with no view is enough, since the date helpers are called directly.
        val home = OilHomeFragment()
        assertEquals("5月7日", home.formatMonthDay("2026-05-07 10:00"))
        // Input too short to hold a month and a day gives the no-information text.
        assertEquals("暂无信息", home.formatMonthDay("2026"))
        assertEquals(3L, home.daysUntil(LocalDate.now().plusDays(3).toString()))
        val search = Harness.launch().page<OilSearchFragment>()
        for ((province, shown) in listOf("北京市" to "北京", "广东省" to "广东")) {
            // The 市 and 省 suffixes are dropped from the located province before it is shown.
            search.onLocationReceived(AMapLocation("").apply { this.province = province })
            assertEquals(shown, search.binding.tvSelectedArea.text.toString())
        }
    }
}
