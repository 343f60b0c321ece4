/*
 * Hosts a three-page ViewPager2 (home, search, cost fragments) driven only by a custom bottom tab
 * bar, where swiping is off and the page-change callback repaints tab icons and text colours. The
 * first click on each tab also fires an "inserttab" ad or event. It runs one-shot location
 * requests for the home or search fragment: requestLocation stores the target, asks for permission
 * behind a tip popup if needed, and starts a client whose single fix dispatchLocation routes
 * before releasing the client. Activity results are routed by request code to the same fragments.
 */
package com.braribex.lzybkj.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.lxj.xpopup.XPopup
import com.umeng.commonsdk.UMConfigure
import com.braribex.lzybkj.R
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.adapter.MyPagerAdapter
import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.util.ToastHelper
import com.braribex.lzybkj.databinding.ActivityMainBinding
import com.braribex.lzybkj.tool.OilCache
import com.braribex.lzybkj.ui.cost.OilCostFragment
import com.braribex.lzybkj.ui.home.OilHomeFragment
import com.braribex.lzybkj.ui.search.OilSearchFragment
import com.braribex.lzybkj.ui.tip.CamerTipPop

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Null until setupPagerAndTabs runs, so every use goes through a safe call.
     */
    private var viewPager: ViewPager2? = null

    /**
     * Both fragment references are kept only to route location fixes and activity results;
     * dispatchLocation and onActivityResult dereference them with !!, so they expect setup to have
     * run.
     */
    private var homeFragment: OilHomeFragment? = null
    private var searchFragment: OilSearchFragment? = null

    /**
     * The home flag is set before its ad is shown, while the search and cost flags are set only
     * from the recordEventOnce callback, so those two retry on each click until that callback
     * runs.
     */
    private var homeTabVisited = false
    private var searchTabVisited = false
    private var costTabVisited = false

    private var cameraTipPopup: CamerTipPop? = null
    /**
     * 0 routes the next fix to the home fragment and 1 to the search fragment; any other value
     * notifies neither, though the client is still released.
     */
    private var locationTarget = 0

    /**
     * At most one client exists at a time: startLocation releases the old one first, and
     * dispatchLocation releases it after a fix.
     */
    private var locationClient: AMapLocationClient? = null

    /**
     * Also used by refreshTabState to repaint tabs on demand, so the callback doubles as the
     * single place holding the tab styling.
     */
    private var tabCallback: ViewPager2.OnPageChangeCallback? = null

    // 按当前页刷新底部标签的图标和文字颜色（页面回调建立之前无需刷新）
    private fun refreshTabState() {
        // Calls the callback directly, falling back to page 0 when the pager is absent; it does
        // nothing before setup has created the callback.
        tabCallback?.onPageSelected(viewPager?.currentItem ?: 0)
    }

    // Keep the app alive in the background instead of finishing it.
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    fun setSearchTabVisited(visited: Boolean) {
        searchTabVisited = visited
    }

    fun setCostTabVisited(visited: Boolean) {
        costTabVisited = visited
    }

    /**
     * For example, requestLocation(1) with permission already granted goes straight to
     * startLocation, and the fix later reaches searchFragment.
     */
    fun requestLocation(target: Int) {
        locationTarget = target
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission()
        } else {
            startLocation()
        }
    }

    // Shows an explanation popup while the system permission dialog is open.
    private fun requestLocationPermission() {
        val popup = CamerTipPop(this, 2)
        val builder = XPopup.Builder(this)
        builder.e(false)
        builder.d(false)
        builder.f(false)
        builder.i(-100)
        builder.h(false)
        builder.asCustom(popup)
        popup.F()
        // Stored so onRequestPermissionsResult can call m() on it once the system dialog answers.
        cameraTipPopup = popup
        // onRequestPermissionsResult does not check this request code, so any permission result
        // reaching this activity is treated as this answer.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 10010)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupPagerAndTabs, because it looks up the pager and tab
        // views with findViewById.
        setContentView(binding.root)
        initAnalytics()
        setupPagerAndTabs()
    }

    fun initAnalytics() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xiaomi", UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    private fun setupPagerAndTabs() {
        // At this point tabCallback is still null, so this does nothing; onStart repaints the tabs
        // again once the callback exists.
        refreshTabState()
        // The callback starts tracking and then records agreement; when it runs depends on
        // OilCache.privacy.
        OilCache.privacy.ensureAgreement(this) {
            EventTracker.initTracking()
            OilCache.privacy.markAgreed(this)
        }
        viewPager = findViewById(R.id.home_pager)
        viewPager?.setPageTransformer(DisablePageTransformer())
        // With swiping disabled, pages change only through the tab clicks and showSearchPage.
        viewPager?.setUserInputEnabled(false)
        val home = OilHomeFragment()
        val search = OilSearchFragment()
        val cost = OilCostFragment()
        homeFragment = home
        searchFragment = search
        val fragments = ArrayList<Fragment>()
        fragments.add(home)
        fragments.add(search)
        fragments.add(cost)
        // The adapter is given its own LifecycleRegistry forced to RESUMED rather than this
        // activity's lifecycle.
        viewPager?.adapter = MyPagerAdapter(supportFragmentManager, fragments, LifecycleRegistry(this).apply {
            currentState = Lifecycle.State.RESUMED
        })
        // A limit of 3 with three pages keeps all fragments created and alive, so fragment state
        // survives tab switches.
        viewPager?.offscreenPageLimit = fragments.size
        viewPager?.currentItem = 0
        val inactive = Color.parseColor("#FFD3DDD6")
        val active = Color.parseColor("#FF1AC67F")
        // Each branch gives the selected tab its select_ icon and the active colour, and gives the
        // other two the inactive look; positions outside 0..2 change nothing.
        tabCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.tabIcon1.setImageResource(R.mipmap.select_home)
                    binding.tabIcon2.setImageResource(R.mipmap.nosearch)
                    binding.tabIcon3.setImageResource(R.mipmap.nocost)
                    binding.tabText1.setTextColor(active)
                    binding.tabText2.setTextColor(inactive)
                    binding.tabText3.setTextColor(inactive)
                }
                if (position == 1) {
                    binding.tabIcon1.setImageResource(R.mipmap.nohome)
                    binding.tabIcon2.setImageResource(R.mipmap.select_search)
                    binding.tabIcon3.setImageResource(R.mipmap.nocost)
                    binding.tabText2.setTextColor(active)
                    binding.tabText1.setTextColor(inactive)
                    binding.tabText3.setTextColor(inactive)
                }
                if (position == 2) {
                    binding.tabIcon1.setImageResource(R.mipmap.nohome)
                    binding.tabIcon2.setImageResource(R.mipmap.nosearch)
                    binding.tabIcon3.setImageResource(R.mipmap.select_cost)
                    binding.tabText3.setTextColor(active)
                    binding.tabText2.setTextColor(inactive)
                    binding.tabText1.setTextColor(inactive)
                }
            }
        }
        viewPager?.registerOnPageChangeCallback(tabCallback!!)
        val homeTab = findViewById<FrameLayout>(R.id.tab_back_1)
        val searchTab = findViewById<FrameLayout>(R.id.tab_back_2)
        val costTab = findViewById<FrameLayout>(R.id.tab_back_3)
        homeTab.setOnClickListener {
            // The jump is instant and fires onPageSelected; refreshTabState then repaints the same
            // state a second time.
            viewPager?.setCurrentItem(0, false)
            if (!homeTabVisited) {
                homeTabVisited = true
                this@MainActivity.showInsertTab(0)
            }
            this@MainActivity.refreshTabState()
        }
        searchTab.setOnClickListener {
            viewPager?.setCurrentItem(1, false)
            this@MainActivity.refreshTabState()
            if (!searchTabVisited) {
                // The search and cost tabs share the "inserttab" key with showInsertTab.
                EventTracker.recordEventOnce("inserttab", this@MainActivity) {
                    this@MainActivity.setSearchTabVisited(true)
                }
            }
        }
        costTab.setOnClickListener {
            viewPager?.setCurrentItem(2, false)
            this@MainActivity.refreshTabState()
            if (!costTabVisited) {
                EventTracker.recordEventOnce("inserttab", this@MainActivity) {
                    this@MainActivity.setCostTabVisited(true)
                }
            }
        }
        EventTracker.trackLaunch(this)
    }

    private fun showInsertTab(position: Int) {
        EventTracker.showInsertAd("inserttab", this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs for both grant and denial, before the result is checked.
        cameraTipPopup?.m()
        // An empty result array, such as from a cancelled dialog, is handled as a denial and shows
        // the toast.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation()
        } else {
            ToastHelper.showToast(this, "没有定位权限，请前去设置定位页面同意访问")
        }
    }

    private fun startLocation() {
        // A client still waiting for its fix is released before a new one replaces it.
        stopAndReleaseLocation()
        // Both privacy flags are set before the client is constructed.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        locationClient = AMapLocationClient(this)
        val option = AMapLocationClientOption()
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // A once-only request delivers a single fix to the listener, after which dispatchLocation
        // tears the client down.
        option.setOnceLocation(true)
        option.setNeedAddress(true)
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn)
        if (locationClient != null) {
            locationClient?.setLocationListener { location -> this@MainActivity.dispatchLocation(location) }
            locationClient?.setLocationOption(option)
            // Stopping first leaves the client idle before the request starts.
            locationClient?.stopLocation()
            locationClient?.startLocation()
        } else {
            ToastHelper.showToast(this, "定位失败")
        }
    }

    // Hands the location to the fragment that asked for it, then releases the client.
    fun dispatchLocation(location: AMapLocation) {
        // For example, a fix arriving after requestLocation(0) goes to homeFragment, and the
        // client is then released whatever the target.
        if (locationTarget == 0) {
            homeFragment!!.onLocationReceived(location)
        }
        if (locationTarget == 1) {
            searchFragment!!.onLocationReceived(location)
        }
        stopAndReleaseLocation()
    }

    fun itemAction(view: View?) {
        searchFragment?.itemAction(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 goes to the home fragment and 2 to the search fragment; other codes are
        // ignored here.
        if (requestCode == 1) {
            homeFragment!!.handleAreaResult(requestCode, resultCode, data)
        }
        if (requestCode == 2) {
            searchFragment!!.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Repaints the tabs to match the current page each time the activity becomes visible.
        refreshTabState()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Does nothing when no client exists, so it can run both before starting and after a fix.
     */
    fun stopAndReleaseLocation() {
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
            locationClient = null
        }
    }

    fun showSearchPage() {
        // This uses the default smooth scroll; the registered callback repaints the tabs for page
        // 1.
        viewPager?.setCurrentItem(1)
    }

    /**
     * Supplies the binding whose root onCreate sets as the content view.
     */
    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)
}
