/*
 * Shows a summary of recorded costs: one total for each of four type codes (0 all, 1 oil, 2
 * maintenance, 3 other), a list of every record, and buttons that open screens to add, edit or
 * browse records. onViewCreated wires the buttons and attaches the adapter. onStart then calls
 * loadTotals, which queries each type through CostLookSqliteType and writes the formatted sums.
 * The type 0 result also refills the costs list that the adapter reads. Because the reload runs in
 * onStart, the screen refreshes on return from the add or list screens.
 */
package com.braribex.lzybkj.ui.cost

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.braribex.lzybkj.base.BaseFragment
import com.braribex.lzybkj.databinding.FragmentOilcostBinding
import com.braribex.lzybkj.sqlit.CostLookSqliteType
import com.braribex.lzybkj.sqlit.CostSqliteBean
import com.braribex.lzybkj.ui.cost.list.CostListActivity
import com.braribex.lzybkj.ui.cost.list.CostListListAdapter
import com.braribex.lzybkj.ui.mine.AboutActivity

class OilCostFragment : BaseFragment<FragmentOilcostBinding>() {
    /**
     * The adapter built in showListView holds this same list. updateList changes it in place
     * instead of replacing it, so the adapter always sees the current rows.
     */
    private val costs = mutableListOf<CostSqliteBean>()

    /**
     * Converts the tapped record to JSON with Gson and opens the add screen with it, so that
     * screen gets an existing record under the data extra.
     */
    private fun listItemClick(index: Int, data: CostSqliteBean) {
        val gson = Gson()
        startAddActivity(gson.toJson(data))
    }

    /**
     * Sums costMonet over the list and formats it with two decimals in the default locale. For
     * example, 12.5 and 3.25 give "15.75". An empty list or a zero sum gives "0.00".
     */
    fun formatTotal(list: List<CostSqliteBean>): String {
        var total = .0f
        list.forEach {
            total += it.costMonet
        }
        if (total == 0F) {
            return "0.00"
        }
        return String.format("%.2f", total)
    }

    /**
     * With no argument the add screen opens empty. A JSON string is attached as the data extra.
     */
    fun startAddActivity(stringExtra: String? = null) {
        val intent = Intent(context, CostAddActivity::class.java)
        if (stringExtra != null) {
            intent.putExtra("data", stringExtra)
        }
        startActivity(intent)
    }

    /**
     * type is the code that CostListActivity reads from the type extra to pick its title and its
     * query.
     */
    fun openList(type: Int) {
        val intent = Intent(context, CostListActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentOilcostBinding {
        return FragmentOilcostBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        loadTotals()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAbout.setOnClickListener {
            startActivity(Intent(context, AboutActivity::class.java))
        }
        // Attaches the adapter before onStart fills costs, so updateList has an adapter to notify.
        showListView()
        binding.llAllCost.setOnClickListener {
            openList(0)
        }
        binding.llOilCost.setOnClickListener {
            openList(1)
        }
        binding.llMaintainCost.setOnClickListener {
            openList(2)
        }
        binding.llOtherCost.setOnClickListener {
            openList(3)
        }
        binding.btnAddCost.setOnClickListener {
            startAddActivity()
        }
        binding.btnAddCostBottom.setOnClickListener {
            startAddActivity()
        }
    }

    fun showListView() {
        val layoutManager = GridLayoutManager(this.context, 1)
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
     * Starts four CostLookSqliteType queries, one per type code. Only the type 0 callback
     * refreshes the list, so the list shows all records while each label shows its own sum. The
     * fragment must be attached, because requireActivity throws otherwise.
     */
    fun loadTotals() {
        CostLookSqliteType(this.requireActivity(), 0) {
            binding.tvAllCostTotal.text = formatTotal(it)
            updateList(it)
        }
        CostLookSqliteType(this.requireActivity(), 1) {
            binding.tvOilCostTotal.text = formatTotal(it)
        }
        CostLookSqliteType(this.requireActivity(), 2) {
            binding.tvMaintainCostTotal.text = formatTotal(it)
        }
        CostLookSqliteType(this.requireActivity(), 3) {
            binding.tvOtherCostTotal.text = formatTotal(it)
        }
    }

    fun updateList(list: List<CostSqliteBean>) {
        costs.clear()
        // An empty result hides the RecyclerView. costs is cleared in both branches, so old rows
        // never remain.
        if (list.isEmpty()) {
            binding.rvCostList.visibility = View.GONE
        } else {
            binding.rvCostList.visibility = View.VISIBLE
            costs.addAll(list)
        }
        // A full refresh is needed because the list changed in place. The ?. skips the call if no
        // adapter is attached yet.
        binding.rvCostList.adapter?.notifyDataSetChanged()
    }


}
