/*
 * Shows the area names from OilCache in a plain ListView and finishes with the tapped name as the
 * result.
 */
package com.braribex.lzybkj.ui.home.list

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.databinding.ActivityArealistBinding
import com.braribex.lzybkj.tool.OilCache

/**
 * Lists the supported areas; a tap returns the name in the "area" extra with RESULT_OK.
 */
class OilAreaListActivity : BaseActivity<ActivityArealistBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before setupToolbar and setTitleText, which find their views in
        // the window.
        setContentView(binding.root)
        setupToolbar()
        setTitleText("选择地区")
        val areas = OilCache.cache.cityNames()
        binding.lvArea.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, areas)
        // position indexes the same list the adapter shows, so tapping row 1 returns 上海; the
        // clicked view is never read.
        binding.lvArea.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("area", areas[position]))
            finish()
        }
    }

    override fun createBinding(): ActivityArealistBinding = ActivityArealistBinding.inflate(layoutInflater)
}
