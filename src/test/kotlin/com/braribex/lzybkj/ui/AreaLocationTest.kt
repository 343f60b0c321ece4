/*
 * Drives the area choice paths end to end: the home type popup to the area list, the search tab's
 * area picker, location lookup on both tabs, a denied permission and an unsupported province.
 * Location is set up by granting the permission, seeding a last known GPS fix and shadowing
 * Geocoder so that any coordinates yield one address whose adminArea the test chooses. Each test
 * starts from Harness.launch, so the terms are already agreed and 北京's prices have loaded.
 */
package com.braribex.lzybkj.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ListView

import com.braribex.lzybkj.Harness
import com.braribex.lzybkj.Harness.page
import com.braribex.lzybkj.R
import com.braribex.lzybkj.ui.home.OilHomeFragment
import com.braribex.lzybkj.ui.home.list.OilAreaListActivity
import com.braribex.lzybkj.ui.search.OilSearchFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import java.util.Locale

// The platform geocoder's answer for any fix: one address in the province a test names.
@Implements(Geocoder::class)
class ProvinceGeocoder {
    /**
     * Replaces the platform call; latitude, longitude and maxResults are ignored, so the answer is
     * always a one-element list whose adminArea may be null if no province was set.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { adminArea = province })

    companion object {
        // Static and never reset between tests, so each location test sets it before it triggers a
        // lookup.
        var province: String? = null
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvinceGeocoder::class])
class AreaLocationTest {
    /**
     * Prepares a lookup that ends in the given province: the permission granted, a last known GPS
     * fix present, and the geocoder's answer fixed in advance.
     */
    private fun fixIn(activity: MainActivity, province: String) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 23.13; longitude = 113.26 }
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        ProvinceGeocoder.province = province
    }

    @Test
    fun typePopupAreaListPicksShanghai() {
        val activity = Harness.launch()
        val home = activity.page<OilHomeFragment>()
        home.binding.selectTypeButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.area_option).performClick()
        // Request code 1 marks the home tab's area pick; the search tab's pick uses 2, as the next
        // test checks.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, started.requestCode)
        val list = Robolectric.buildActivity(OilAreaListActivity::class.java, started.intent).setup().get()
        val areas = list.findViewById<ListView>(R.id.lv_area)
        // Row 1 of cityNames is 上海 because the table keeps insertion order; the view argument can
        // be null because the click listener reads only the position.
        areas.performItemClick(null, 1, 1)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The result is handed back by hand, since the list activity was built separately and
        // nothing routes its result to the caller automatically.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).resultIntent)
        // Waits because the price fetch for the new area completes on OkHttp threads, not on the
        // main looper.
        Harness.idleUntil { home.binding.cityText.text.toString() == "上海" }
        // The test expects the price server's 92 figure for 上海 to be 7.57.
        assertEquals("7.57", home.binding.price92Text.text.toString())
    }

    @Test
    fun searchAreaChoiceFillsArea() {
        val activity = Harness.launch()
        val search = activity.page<OilSearchFragment>()
        search.binding.btnSelectArea.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(2, started.requestCode)
        // The result intent is built directly, skipping the list screen, so only the search tab's
        // result handling is under test.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("area", "天津"))
        // No idling comes first, so the test expects the area text to be set while the result is
        // delivered.
        assertEquals("天津", search.binding.tvSelectedArea.text.toString())
    }

    @Test
    fun locateOnHomeAndOnSearch() {
        val activity = Harness.launch()
        // The geocoder reports 广东省 while both tabs are expected to show 广东, so the test covers the
        // province suffix being dropped to match a table key.
        fixIn(activity, "广东省")
        val home = activity.page<OilHomeFragment>()
        home.binding.selectTypeButton.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.home_option).performClick()
        Harness.idleUntil { home.binding.cityText.text.toString() == "广东" }
        val search = activity.page<OilSearchFragment>()
        search.binding.btnLocate.performClick()
        // A single idle is enough here, unlike the home tab, which has to wait for a price fetch.
        Harness.idle()
        assertEquals("广东", search.binding.tvSelectedArea.text.toString())
    }

    @Test
    fun deniedPermissionGivesToast() {
        val activity = Harness.launch()
        // No permission was granted in this test, so calling requestLocation(0) should raise the
        // tip dialog and a request for fine location.
        activity.requestLocation(0)
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // Feeding the denial back should both close the tip dialog and raise the toast asking the
        // user to allow location in settings.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(tip.isShowing)
        assertEquals("没有定位权限，请前去设置定位页面同意访问", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun provinceOutsideListGivesToast() {
        val activity = Harness.launch()
        // Ontario is not a table key, so the lookup should end in the unsupported-area toast that
        // names it verbatim.
        fixIn(activity, "Ontario")
        activity.page<OilSearchFragment>().binding.btnLocate.performClick()
        Harness.idle()
        assertEquals("暂不支持Ontario地区查询，请切换地区", ShadowToast.getTextOfLatestToast())
    }
}
