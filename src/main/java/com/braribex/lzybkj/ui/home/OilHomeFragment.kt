/*
 * Shows current fuel prices and a price-history chart for one area, and lets the user change the
 * area through a popup, an area list screen or device location. Every route ends in selectArea,
 * which normalizes the name and checks it against OilCache's city list, then starts loadOilDetail
 * and loadOilList side by side. Each loader first looks in its OilCache map and otherwise requests
 * from NetworkClient in the view lifecycle scope. Results go to showOilData (text fields) and
 * renderChart (four line series). Both store the first result per area in the shared cache, so
 * repeat selections of that area skip the network.
 */
package com.braribex.lzybkj.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.amap.api.location.AMapLocation
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.lxj.xpopup.XPopup
import com.braribex.lzybkj.R
import com.braribex.lzybkj.base.BaseFragment
import com.braribex.lzybkj.databinding.FragmentOilhomeBinding
import com.braribex.lzybkj.net.NetworkClient
import com.braribex.lzybkj.net.OilDataBean
import com.braribex.lzybkj.net.OilListBean
import com.braribex.lzybkj.util.ToastHelper
import com.braribex.lzybkj.tool.OilCache
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.ui.MainActivity
import com.braribex.lzybkj.ui.home.list.OilAreaListActivity

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.time.LocalDate
import java.time.temporal.ChronoUnit

class OilHomeFragment : BaseFragment<FragmentOilhomeBinding>() {
    /**
     * Set once renderChart has drawn data; every later render then calls chart.h() before setting
     * new data.
     */
    private var hasChartData = false

    /**
     * 点击选择类型
     */
    private fun onSelectTypeClick(view: View) {
        showTypeSelector()
    }

    /**
     * Every click records the "inserthome" insert ad; the search page opens only when the host
     * activity is MainActivity.
     */
    private fun onHomeClick(view: View) {
        EventTracker.showInsertAd("inserthome", requireActivity())
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.showSearchPage()
        }
    }

    /**
     * 时间处理
     */
    fun formatMonthDay(original: String): String {
        // Keeps the text before the first space, splits on "-" and needs more than two parts; the
        // last two become month and day, and toInt drops leading zeros, so a value ending in
        // "-03-05" gives "3月5日". A non-numeric part makes toInt throw NumberFormatException.
        val datePart = if (original.contains(" ")) {
            original.split(" ").first()
        } else {
            original
        }

        val dateParts = datePart.split("-")
        return if (dateParts.size > 2) {
            val month = dateParts.get(dateParts.size - 2).toInt().toString()
            val day = dateParts.last().toInt().toString()
            "${month}月${day}日"
        } else {
            "暂无信息"
        }
    }

    /**
     * The input must be ISO yyyy-MM-dd for LocalDate.parse. The count runs from today to that
     * date: a date three days ahead gives 3, today gives 0, a past date is negative.
     */
    fun daysUntil(startDateString: String): Long {
        val startDate = LocalDate.parse(startDateString)
        val currentDate = LocalDate.now()
        return ChronoUnit.DAYS.between(currentDate, startDate)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOilhomeBinding {
        return FragmentOilhomeBinding.inflate(inflater, container, false)
    }

    /**
     * 页面来回切换处理结果
     */
    fun handleAreaResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the one showTypeSelector passes to startActivityForResult. Only
        // RESULT_OK with a non-null "area" extra changes the area; every other result is ignored.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selectedArea = data.getStringExtra("area")
                    if (selectedArea != null) {
                        selectArea(selectedArea)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectTypeButton.setOnClickListener(this::onSelectTypeClick)
        // When the default area is already cached, renderChart runs synchronously here, before
        // setupChart configures the chart.
        selectArea("北京")
        setupChart()
        binding.insertButton.setOnClickListener(this::onHomeClick)
    }

    fun setupChart() {
        binding.chart.setNoDataText("")
        var touchMatrix = binding.chart.getViewPortHandler().p();
        touchMatrix.preScale(1.5f, 1f)
        binding.chart.getViewPortHandler().K(touchMatrix, binding.chart, true)
        // With touch scaling off, the 1.5 horizontal factor applied above cannot be changed by the
        // user.
        binding.chart.setScaleEnabled(false)
        binding.chart.getXAxis().D(false)
        binding.chart.getAxisRight().g(false)
        binding.chart.getAxisLeft().D(false)
        binding.chart.getAxisRight().D(false)
        binding.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        binding.chart.getXAxis().h(8.0f)
        binding.chart.getAxisLeft().h(10.0f)
        binding.chart.setDescription(null)
        binding.chart.getLegend().g(false)
        binding.chart.setDrawBorders(false)

        // Both callbacks are empty, so selecting a point triggers nothing in this fragment.
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
            }

            override fun onNothingSelected() {
            }
        })
    }

    fun renderChart(area: String, list: List<OilListBean>?) {
        // Null and empty lists both hide the chart. A list with rows shows it again.
        if (list == null) {
            binding.chart.setVisibility(View.GONE)
            return
        }

        if (list.isEmpty()) {
            binding.chart.setVisibility(View.GONE)
            return
        }
        binding.chart.setVisibility(View.VISIBLE)
        // Only the first list seen for an area is stored; this class never replaces a cached list.
        if (!OilCache.cache.oilListMap().containsKey(area)) {
            OilCache.cache.oilListMap().put(area, list)
        }

        if (hasChartData) {
            binding.chart.h()
        }
        // 图表展示
        val mValues95: MutableList<Entry> = ArrayList()
        val mValues98: MutableList<Entry> = ArrayList()
        val mValues92: MutableList<Entry> = ArrayList()
        val mValues0: MutableList<Entry> = ArrayList()
        val dates = ArrayList<String>();
        // Rows are walked in reverse order, and rows whose time already appeared are skipped, so x
        // stays contiguous and equals the index of the row's time in dates. Example: times C, B,
        // B, A give A at 0, B at 1 and C at 2.
        for (bean in list.reversed()) {
            if (dates.contains(bean.time)) {
                continue
            }
            mValues95.add(Entry(dates.size.toFloat(), bean.c95.toFloat()))
            mValues98.add(Entry(dates.size.toFloat(), bean.c98.toFloat()))
            mValues92.add(Entry(dates.size.toFloat(), bean.c92.toFloat()))
            mValues0.add(Entry(dates.size.toFloat(), bean.c0.toFloat()))
            dates.add(bean.time)
        }
        val set95 = LineDataSet(mValues95, null)
        set95.S0(ContextCompat.getColor(requireContext(), R.color.c95))
        set95.b1(ContextCompat.getColor(requireContext(), R.color.c95))
        set95.c1(3f)
        set95.T0(0)

        val set98 = LineDataSet(mValues98, null)
        set98.S0(ContextCompat.getColor(requireContext(), R.color.c98))
        set98.b1(ContextCompat.getColor(requireContext(), R.color.c98))
        set98.c1(3f)
        set98.T0(0)

        val set92 = LineDataSet(mValues92, null)
        set92.S0(ContextCompat.getColor(requireContext(), R.color.c92))
        set92.b1(ContextCompat.getColor(requireContext(), R.color.c92))
        set92.c1(3f)
        set92.T0(0)

        val set0 = LineDataSet(mValues0, null)
        set0.S0(ContextCompat.getColor(requireContext(), R.color.c0))
        set0.b1(ContextCompat.getColor(requireContext(), R.color.c0))
        set0.c1(3f)
        set0.T0(0)

        // The datasets are added in the fixed order 0, 98, 95, 92.
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(0, set0);
        dataSets.add(1, set98);
        dataSets.add(2, set95);
        dataSets.add(3, set92);

        val data = LineData(dataSets)
        binding.chart.setData(data)
        // The last entry has x equal to dates.size - 1; the empty-list check above guarantees
        // last() has an element.
        binding.chart.Q(mValues92.last().f());
        // The formatter captures this call's dates list, so each label is looked up by the same
        // index used as x when the entries were built.
        binding.chart.getXAxis().setValueFormatter(object : ValueFormatter() {
            override fun a(value: Float, xAxis: AxisBase?): String {
                var index = value.toInt()
                if (index < dates.size) {
                    var x = dates.get(index)
                    // Labels longer than 7 characters that start with 20 lose their first 5
                    // characters, so yyyy-MM-dd shows as MM-dd. An index past dates gets an empty
                    // label.
                    if (x.length > 7 && x.startsWith("20")) {
                        x = x.substring(5, x.length)
                    }

                    return x
                } else {
                    return ""
                }
            }
        })

        hasChartData = true
        binding.chart.invalidate()
    }

    /**
     * A cache hit renders synchronously. A miss builds a key through OilCache and requests the
     * list. Any exception renders null, which hides the chart.
     */
    fun loadOilList(area: String) {
        if (OilCache.cache.oilListMap().containsKey(area)) {
            renderChart(area, OilCache.cache.oilListMap()[area])
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val requestKey = OilCache.cache.requestKey(area)
                var result = NetworkClient.instance.appOilListRequest(requestKey);
                renderChart(area, result)
            } catch (e: Exception) {
                renderChart(area, null)
            }
        }
    }

    /**
     * 加载油价数据
     */
    fun loadOilDetail(area: String) {
        // A cache hit shows the data without a loading indicator. On a miss the indicator stays up
        // until showOilData dismisses it.
        if (OilCache.cache.oilDetailMap().containsKey(area)) {
            showOilData(area, OilCache.cache.oilDetailMap()[area])
            return
        }

        ToastHelper.showLoading(requireContext(), "数据获取中")
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                var result = NetworkClient.instance.appOilRequest(area);
                showOilData(area, result?.data)
            } catch (e: Exception) {
                // A request cancelled because the view went away only clears the loading indicator.
                if (isActive) showOilData(area, null) else ToastHelper.dismissLoading()
            }
        }
    }

    /**
     * 选择类型弹出框
     */
    fun showTypeSelector() {
        // Home triggers a location request through MainActivity. The area option records an ad,
        // then starts the area list with extra home=1 from the host activity, using request code
        // 1.
        val view = OilSelectTypeFragment(requireContext())
        view.selectInter = object : SelectInterListener {
            override fun onHomeSelected() {
                requestLocation()
            }

            override fun onAreaSelected() {
                EventTracker.showInsertAd("insertselectarea", requireActivity())
                val intent = Intent(requireContext(), OilAreaListActivity::class.java)
                // 添加额外参数 - 传递一个整数
                intent.putExtra("home", 1)

                // 启动 Activity 并期望返回结果
                requireActivity().startActivityForResult(intent, 1)
            }
        }
        XPopup.Builder(requireContext())
            .e(false)
            .d(false)
            .f(false)
            .h(false)
            .asCustom(view).F()
    }

    fun requestLocation() {
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.requestLocation(0)
        }
    }

    /**
     * The province goes to selectArea unchanged; a null province ends in the "no area" toast
     * there.
     */
    fun onLocationReceived(location: AMapLocation) {
        EventTracker.showInsertAd("insertlocation", requireActivity())
        selectArea(location.province)
    }

    fun showOilData(area: String, data: OilDataBean?) {
        // Dismissal happens on every path, including cache hits where no indicator was shown.
        ToastHelper.dismissLoading();
        if (data === null) {
            ToastHelper.showToast(requireContext(), "油价数据获取失败，请重试")
            return
        }
        // Only the first data seen for an area is stored; later results are displayed but not
        // cached.
        if (!OilCache.cache.oilDetailMap().containsKey(area)) {
            OilCache.cache.oilDetailMap().put(area, data)
        }

        binding.cityText.setText(area)
        binding.price92Text.setText(data.p92)
        binding.price95Text.setText(data.p95)
        binding.price98Text.setText(data.p98)
        binding.price0Text.setText(data.p0)
        binding.dateText.setText(formatMonthDay(data.date))
        binding.nextUpdateText.setText(formatMonthDay(data.next_update_time))
        var date = data.next_update_time;
        // The time part is dropped because LocalDate.parse rejects text after the date.
        date = if (date.contains(" ")) {
            date.split(" ").first()
        } else {
            date
        }
        binding.daysText.setText(daysUntil(date).toString())
    }

    /**
     * One trailing 省 and then one trailing 市 are removed, so "广东省" becomes "广东" and "北京市" becomes
     * "北京". Only names in OilCache's city list load. Detail and list then load independently, and
     * one can fail while the other succeeds.
     */
    fun selectArea(area: String?) {
        var newArea = area
        if (newArea === null) {
            ToastHelper.showToast(requireContext(), "暂未获取到地区，请重试")
            return
        }
        if (newArea.endsWith("省")) {
            newArea = newArea.substring(0, newArea.length - 1)
        }
        if (newArea.endsWith("市")) {
            newArea = newArea.substring(0, newArea.length - 1)
        }
        if (OilCache.cache.cityNames().contains(newArea)) {
            loadOilDetail(newArea)
            loadOilList(newArea)
        } else {
            ToastHelper.showToast(requireContext(), "暂无该地区数据数据")
        }
    }
}
