/*
 * Lists the cost records of one type code, which the caller passes in the type extra (0 all, 1
 * oil, 2 maintenance, 3 other). onCreate reads the type, sets the matching title and attaches the
 * adapter. onStart queries CostLookSqliteType for that type and refills the costs list shared with
 * the adapter. Tapping a row or the add button opens CostAddActivity, and the query runs again in
 * onStart on return.
 */
package com.braribex.lzybkj.ui.cost.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.databinding.ActivityCostlistBinding
import com.braribex.lzybkj.sqlit.CostLookSqliteType
import com.braribex.lzybkj.sqlit.CostSqliteBean
import com.braribex.lzybkj.ui.cost.CostAddActivity

class CostListActivity : BaseActivity<ActivityCostlistBinding>() {

    private val costs = mutableListOf<CostSqliteBean>()

    /**
     * Read once from the intent in onCreate. A missing extra gives 0, the all-records view. Only
     * this class can change it.
     */
    var type: Int = 0
        private set

    private fun listItemClick(index: Int, data: CostSqliteBean) {
        val gson = Gson()
        startAddActivity(gson.toJson(data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        type = intent.getIntExtra("type", 0)
        setupToolbar()
        // Each code from 0 to 3 picks its own title. Any other code sets no title here.
        if (type == 0) {
            setTitleText("所有花费")
        }

        if (type == 1) {
            setTitleText("油费")
        }
        if (type == 2) {
            setTitleText("车辆保养")
        }
        if (type == 3) {
            setTitleText("其他")
        }
        EventTracker.showInsertAd("insertcostlist", this)
        binding.btnAddCost.setOnClickListener {
            startAddActivity()
        }
        showListView()

    }


    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate has attached the adapter, so updateList can notify it.
        CostLookSqliteType(this, this.type) {
            updateList(it)
        }
    }

    fun startAddActivity(stringExtra: String? = null) {
        val intent = Intent(this, CostAddActivity::class.java)
        if (stringExtra != null) {
            intent.putExtra("data", stringExtra)
        }
        startActivity(intent)
    }

    override fun createBinding(): ActivityCostlistBinding {
        return ActivityCostlistBinding.inflate(layoutInflater)
    }

    fun showListView() {
        val layoutManager = GridLayoutManager(this, 1)
        val adapter = CostListListAdapter(
            costs,
            this::listItemClick,
        )
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        binding.rvCostList.adapter = adapter
        binding.rvCostList.layoutManager = layoutManager

    }

    /**
     * costs is shared with the adapter. It is cleared, then refilled only when the result is
     * non-empty, and an empty result hides the RecyclerView.
     */
    fun updateList(list: List<CostSqliteBean>) {
        costs.clear()
        if (list.isEmpty()) {
            binding.rvCostList.visibility = View.GONE
        } else {
            binding.rvCostList.visibility = View.VISIBLE
            costs.addAll(list)
        }
        binding.rvCostList.adapter?.notifyDataSetChanged()
    }
}
