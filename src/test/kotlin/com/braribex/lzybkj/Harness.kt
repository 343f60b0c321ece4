package com.braribex.lzybkj

import android.content.DialogInterface
import android.os.Looper

import androidx.fragment.app.Fragment

import com.braribex.lzybkj.ui.MainActivity

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import standin.PriceServer

// Shared by the tests and the start: the stand-in server, the main looper, and MainActivity past the terms.
object Harness {
    val server: PriceServer by lazy {
        PriceServer.start().also { System.setProperty("lzybkj.baseUrl", it.baseUrl()) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Requests run on OkHttp's threads: let the main looper run until their answer has landed.
    fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    fun launch(agree: Boolean = true): MainActivity {
        server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (agree) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        return activity
    }

    inline fun <reified T : Fragment> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()
}
