package com.braribex.lzybkj.ui.search

import android.os.Bundle

import com.braribex.lzybkj.ad.EventTracker
import com.braribex.lzybkj.base.BaseActivity
import com.braribex.lzybkj.databinding.ActivityOilsearchresultBinding

/**
 * Activity that displays the result of an oil price search.
 * 
 * This activity shows the price retrieved from the oil search query
 * and the search criteria (area and tab type).
 * It provides a back button that closes it.
 */
class OilSearchResultActivity : BaseActivity<ActivityOilsearchresultBinding>() {

    /**
     * Called when the activity is first created.
     * Sets up the user interface and initializes the result display.
     * 
     * @param savedInstanceState The saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra gives null, which leaves the text view empty.
        val money = intent.getStringExtra("money")
        val tipText = intent.getStringExtra("tip")
        binding.tvTip.text = tipText
        binding.tvMoney.text = money

        setupToolbar()

        setTitleText("油价查询结果")
        binding.btnBack.setOnClickListener {
            finish()
        }

        // Requested after the views are filled. It runs on every onCreate, including after the
        // activity is recreated.
        EventTracker.showInsertAd("insertresult", this)
    }

    override fun createBinding(): ActivityOilsearchresultBinding {
        return ActivityOilsearchresultBinding.inflate(layoutInflater)
    }
}
