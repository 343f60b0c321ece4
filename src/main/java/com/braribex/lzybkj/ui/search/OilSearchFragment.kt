package com.braribex.lzybkj.ui.search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.amap.api.location.AMapLocation
import com.braribex.lzybkj.ad.AdCallback
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.base.BaseFragment
import com.braribex.lzybkj.databinding.FragmentOilsearchBinding
import com.braribex.lzybkj.net.NetworkClient
import com.braribex.lzybkj.net.OilBean
import com.braribex.lzybkj.net.OilDataBean
import com.braribex.lzybkj.tool.OilCache
import com.braribex.lzybkj.util.ToastHelper
import com.braribex.lzybkj.ui.MainActivity
import com.braribex.lzybkj.ui.home.list.OilAreaListActivity

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OilSearchFragment : BaseFragment<FragmentOilsearchBinding>() {

    /**
     * A null button is ignored, so the first selectTab call works while no tab has been selected
     * yet.
     */
    fun setTabSelected(button: Button?, select: Boolean) {
        if (button == null) {
            return
        }
        button.setBackgroundResource(if (select) 2131165768 else 2131165770)
        button.setTextColor(if (select) Color.parseColor("#FFFFFFFF") else Color.parseColor("#FF999999"))
    }

    /**
     * Makes each oil type tab become the selected one when it is clicked.
     */
    fun refreshTabSelection() {
        binding.btnType1.setOnClickListener {
            // The previous tab is reset before the field is reassigned; otherwise the old tab
            // would keep its selected look.
            setTabSelected(selectedButton, false)
            selectedButton = binding.btnType1
            setTabSelected(selectedButton, true)
        }

        binding.btnType2.setOnClickListener {
            setTabSelected(selectedButton, false)
            selectedButton = binding.btnType2
            setTabSelected(selectedButton, true)
        }

        binding.btnType3.setOnClickListener {
            setTabSelected(selectedButton, false)
            selectedButton = binding.btnType3
            setTabSelected(selectedButton, true)
        }

        binding.btnType4.setOnClickListener {
            setTabSelected(selectedButton, false)
            selectedButton = binding.btnType4
            setTabSelected(selectedButton, true)
        }
    }

    /**
     * Handles a click in the oil search interface.
     *
     * - The search button triggers onSearchClick()
     * - The select area button shows the "inserttabselectarea" ad and starts
     *   OilAreaListActivity for result (requestCode 2)
     * - The locate button calls requestLocation()
     * - Any other view is taken as an area item, whose text becomes the selected area
     *
     * @param view The view that was clicked
     */
    fun itemAction(view: View?) {
        // Views are matched by identity against the binding. Any other view must be a TextView,
        // because the cast in the else branch fails for anything else, including null.
        when (view) {
            binding.btnSearch -> {
                onSearchClick()
            }

            binding.btnSelectArea -> {
                // The ad is requested before the area list opens. Request code 2 must match the
                // check in handleActivityResult.
                EventTracker.showInsertAd("inserttabselectarea", requireActivity())
                requireActivity().startActivityForResult(
                    Intent(
                        requireContext(),
                        OilAreaListActivity::class.java
                    ), 2
                )
            }

            binding.btnLocate -> {
                requestLocation()
            }

            else -> {
                binding.tvSelectedArea.setText((view as TextView).text)
            }
        }
    }

    /**
     * Handles the result from OilAreaListActivity.
     * 
     * @param requestCode The request code indicating which activity was launched
     * @param resultCode The result code returned from the child activity
     * @param data The intent data containing the selected area (if any)
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing "area" extra leaves the selected area unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("area")?.let { area ->
                binding.tvSelectedArea.setText(area)
            }
        }
    }

    /**
     * Query oil price for the selected city and tab.
     * 
     * This method checks if price data is already cached for the given city,
     * and if not, it makes an API call to get the prices.
     * After receiving the results, it shows the price for the selected tab.
     * 
     * @param city The name of the city for which to query oil prices
     */
    fun queryOilPrice(city: String) {
        // On a cache hit, no loading indicator is shown and no request is made. showPrice runs
        // synchronously.
        if (OilCache.cache.oilDetailMap().containsKey(city)) {
            showPrice(city, OilCache.cache.oilDetailMap()[city])
        } else {
            ToastHelper.showLoading(requireContext(), "数据获取中")
            // Runs on the main dispatcher so showPrice can touch views and start an activity. The
            // view's scope cancels the query when the screen goes away.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val response: OilBean? = NetworkClient.instance.appOilRequest(city)

                    if (response != null) {
                        // Every path, including a null response and any exception, dismisses the
                        // loading indicator. Only a cancelled query skips showPrice.
                        showPrice(city, response.data)
                    } else {
                        showPrice(city, null)
                    }
                } catch (ex: Exception) {
                    if (isActive) showPrice(city, null) else ToastHelper.dismissLoading()
                }
            }
        }
    }

    /**
     * Handles action when the search button is clicked.
     * 
     * - First checks if an area has been selected
     * - Then shows the "rewardsearch" rewarded ad
     * - If the reward is granted, it calls queryOilPrice() to fetch and display price data
     */
    fun onSearchClick() {
        // The area is captured now, so changing the selection while the ad plays does not change
        // the query.
        val text = binding.tvSelectedArea.text.toString()
        if (text.isEmpty()) {
            ToastHelper.showToast(requireContext(), "请选择地区")
        } else {
            EventTracker.showRewardAd("rewardsearch", requireActivity(), object :
                AdCallback {
                override fun onAdShown() {

                }

                override fun onAdClosed() {

                }

                override fun onAdFailed() {

                }

                // Only a granted reward runs the query. A failed or closed ad leaves the search
                // undone.
                override fun onRewardResult(success: Boolean) {
                    if (success) {
                        queryOilPrice(text)
                    }
                }
            })
        }
    }

    /**
     * Returns 0 before any tab is selected. Otherwise the button's tag must parse as an Int, e.g.
     * "2" gives 2. Any value other than 1 to 3 falls to the last branch in showPrice and
     * startResultActivity.
     */
    fun getSelectedTab(): Int {
        if (selectedButton == null) {
            return 0
        }
        return selectedButton!!.tag.toString().toInt()
    }

    /**
     * Stays null until selectTab runs in onViewCreated.
     */
    private var selectedButton: Button? = null
    /**
     * Asks MainActivity for a location fix for this page (target 1).
     */
    fun requestLocation() {
        // Does nothing when the host activity is not MainActivity.
        requireActivity().let {
            if (it is MainActivity) {
                it.requestLocation(1)
            }
        }
    }

    /**
     * Start OilSearchResultActivity with the query result.
     * 
     * This method opens a new activity showing:
     * - The price for the selected oil type
     * - The selected area
     * - The current tab type (e.g., "92#", "95#", etc.)
     * 
     * @param priceStr The oil price to display
     */
    fun startResultActivity(priceStr: String) {
        // Example: tab 2, area text "A" and price "7.5" give money "7.5元" and tip "A今日95#油价:".
        val selectedTab = getSelectedTab()
        val tabStr = when (selectedTab) {
            1 -> "92#"
            2 -> "95#"
            3 -> "98#"
            else -> "柴油"
        }
        val intent = Intent(context, OilSearchResultActivity::class.java)
        intent.putExtra("money", "$priceStr" + "元")
        intent.putExtra("tip", binding.tvSelectedArea.text.toString() + "今日" + tabStr + "油价:")
        requireActivity().startActivity(intent)
    }

    /**
     * Sets the area for oil search from a location.
     * 
     * - Takes the province name from the location
     * - Removes the suffixes "省" and "市" if present
     * - Sets the area in the UI if it is in the supported list
     * - Shows an error message otherwise
     * 
     * @param location The location data containing the detected address information
     */
    fun onLocationReceived(location: AMapLocation) {
        // The ad is requested before the province check, so it also shows when no province is
        // available.
        EventTracker.showInsertAd("inserttablocation", requireActivity())
        // Uses the province, not the city. At most one trailing "省" and then one trailing "市" are
        // removed: "广东省" becomes "广东" and "北京市" becomes "北京".
        var city = location.province
        if (city == null) {
            ToastHelper.showToast(requireContext(), "暂未获取到地区，请重试")
            return
        }
        if (city.endsWith("省")) {
            city = city.substring(0, city.length - 1)
        }
        if (city.endsWith("市")) {
            city = city.substring(0, city.length - 1)
        }
        // The trimmed name must equal an entry of cityNames exactly.
        if (OilCache.cache.cityNames().contains(city)) {
            binding.tvSelectedArea.setText(city)
        } else {
            ToastHelper.showToast(requireContext(), "暂不支持" + city + "地区查询，请切换地区")
        }
    }

    /**
     * Displays the oil price result for a specific city and tab.
     * 
     * - Caches the price data if not already cached
     * - Picks the price for the selected tab (92#, 95#, 98#, or diesel)
     * - Launches the OilSearchResultActivity to display the result
     * - Shows an error message when no price data was retrieved
     * 
     * @param city The name of the city for which the price is being displayed
     * @param oilDataBean The oil data bean containing prices for different oil types
     */
    fun showPrice(city: String, oilDataBean: OilDataBean?) {
        // Dismissed first so both the failure and success paths clear the indicator. On a cache
        // hit it is dismissed even though none was shown.
        ToastHelper.dismissLoading()
        if (oilDataBean == null) {
            ToastHelper.showToast(requireContext(), "油价数据获取失败，请重试")
            return
        }
        // The first data stored for a city is kept and never overwritten here.
        if (!OilCache.cache.oilDetailMap().containsKey(city)) {
            OilCache.cache.oilDetailMap().put(city, oilDataBean)
        }

        // The tab is read at display time, not when the query started, using the same 1 to 3
        // mapping as startResultActivity.
        val priceStr = when (getSelectedTab()) {
            1 -> oilDataBean.p92
            2 -> oilDataBean.p95
            3 -> oilDataBean.p98
            else -> oilDataBean.p0
        }

        startResultActivity(priceStr)
    }

    fun selectTab(index: Int) {
        // An index outside 1 to 4 keeps the current button, which is then marked selected again.
        setTabSelected(selectedButton, false)
        if (index == 1)
            selectedButton = binding.btnType1
        if (index == 2)
            selectedButton = binding.btnType2
        if (index == 3)
            selectedButton = binding.btnType3
        if (index == 4)
            selectedButton = binding.btnType4
        setTabSelected(selectedButton, true)
    }

    /**
     * Creates and inflates the view binding for the fragment.
     * 
     * This method is called by the base class to obtain the [FragmentOilsearchBinding] instance.
     * 
     * @param inflater The LayoutInflater used to inflate the layout
     * @param container The ViewGroup that will contain the fragment's UI
     * @return A [FragmentOilsearchBinding] instance for this fragment's layout
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOilsearchBinding {
        return FragmentOilsearchBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cityNames must hold at least nine entries, or indexing throws.
        val citys = OilCache.cache.cityNames()
        binding.tvArea1.text = citys[0]
        binding.tvArea2.text = citys[1]
        binding.tvArea3.text = citys[2]
        binding.tvArea4.text = citys[3]
        binding.tvArea5.text = citys[4]
        binding.tvArea6.text = citys[5]
        binding.tvArea7.text = citys[6]
        binding.tvArea8.text = citys[7]
        binding.tvArea9.text = citys[8]

        // Set up tab click listeners
        refreshTabSelection()

        // Select the first tab by default
        selectTab(1)
    }
}
