/*
 * Puts MainActivity through a fresh start under Robolectric. It starts the price server once,
 * clears the static caches and the tracking flag that would otherwise carry over between tests in
 * the same JVM, builds the activity, and optionally taps agree on the terms dialog. Then it pumps
 * the main looper until the home tab shows prices and chart data.
 */
package com.braribex.lzybkj

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Looper

import androidx.fragment.app.Fragment

import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.tool.OilCache
import com.braribex.lzybkj.ui.MainActivity
import com.braribex.lzybkj.ui.home.OilHomeFragment

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import standin.PriceServer

// Shared by the tests and the start: the stand-in server, the main looper, and MainActivity past the terms.
object Harness {
    val server: PriceServer by lazy {
        // The base URL is published as a system property before any activity is built, because
        // launch touches server first.
        PriceServer.start().also { System.setProperty("lzybkj.baseUrl", it.baseUrl()) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Requests run on OkHttp's threads: let the main looper run until their answer has landed.
    fun idleUntil(done: () -> Boolean) {
        // 500 rounds with 20 ms sleeps give roughly ten seconds before the AssertionError.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    // The privacy terms: the home tab's loading ProgressDialog may stand above them.
    fun terms(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it !is ProgressDialog }

    // Launches as a new process would (nothing cached, no tracking) and waits for 北京's prices.
    fun launch(agree: Boolean = true): MainActivity {
        server
        OilCache.cache.oilDetailMap().clear()
        OilCache.cache.oilListMap().clear()
        // The setter is private, so reflection writes the object's static backing field, with null
        // as the receiver since the field is static.
        EventTracker::class.java.getDeclaredField("tracking").apply { isAccessible = true }.setBoolean(null, false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (agree) {
            // Tapping the positive button of the terms dialog runs the agree callback; idle then
            // lets whatever it posted run.
            terms().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        val home = activity.page<OilHomeFragment>().binding
        // Both conditions are needed, because the price and the chart history can arrive
        // separately.
        idleUntil { home.price92Text.text.isNotEmpty() && home.chart.getData() != null }
        return activity
    }

    /**
     * first() throws NoSuchElementException if no fragment of that type has been added yet.
     */
    inline fun <reified T : Fragment> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()
}
