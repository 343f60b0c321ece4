/*
 * Holds state shared across screens for the whole process: an in-memory cache of current and
 * historical prices keyed by area, the fixed area table, and the stored privacy agreement. The
 * price maps live only as long as the process and are handed out mutable, so callers fill and
 * clear them directly. ensureAgreement only reads the stored flag and markAgreed is the separate
 * write, so tapping agree persists nothing until some caller invokes markAgreed.
 */
package com.braribex.lzybkj.tool

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import com.braribex.lzybkj.R
import com.braribex.lzybkj.net.OilDataBean
import com.braribex.lzybkj.net.OilListBean

object OilCache {
    val cache = PriceCache()
    val privacy = Privacy()

    // 地区名（简称） -> 历史油价请求用的拼音
    private val areaKeys = linkedMapOf(
        "北京" to "beijing", "上海" to "shanghai", "广东" to "guangdong", "天津" to "tianjin",
        "重庆" to "chongqing", "江苏" to "jiangsu", "浙江" to "zhejiang", "山东" to "shandong",
        "河北" to "hebei", "河南" to "henan", "湖北" to "hubei", "湖南" to "hunan",
        "四川" to "sichuan", "福建" to "fujian", "安徽" to "anhui", "江西" to "jiangxi",
        "辽宁" to "liaoning", "吉林" to "jilin", "黑龙江" to "heilongjiang", "陕西" to "shaanxi",
        "山西" to "shanxi", "云南" to "yunnan", "贵州" to "guizhou", "广西" to "guangxi",
        "海南" to "hainan", "甘肃" to "gansu", "青海" to "qinghai", "宁夏" to "ningxia",
        "新疆" to "xinjiang", "西藏" to "xizang", "内蒙古" to "neimenggu"
    )

    class PriceCache {
        private val details = HashMap<String, OilDataBean>()
        private val lists = HashMap<String, List<OilListBean>>()

        // Returns the same map each time, not a copy, so writes are visible to every caller.
        fun oilDetailMap(): MutableMap<String, OilDataBean> = details

        fun oilListMap(): MutableMap<String, List<OilListBean>> = lists

        // 支持的地区，前九个是查询页的快捷地区
        fun cityNames(): List<String> = areaKeys.keys.toList()

        // getValue throws NoSuchElementException for a name not in the table, such as "Ontario".
        fun requestKey(area: String): String = areaKeys.getValue(area)
    }

    class Privacy {
        private val key = "privacy_agreed"

        private fun prefs(activity: Activity) = activity.getSharedPreferences("oil_cache", Context.MODE_PRIVATE)

        // 已同意则直接回调，否则弹出隐私协议：同意回调，不同意关闭页面
        fun ensureAgreement(activity: Activity, onAgreed: () -> Unit) {
            // A stored true skips the dialog and calls onAgreed at once, before this method
            // returns.
            if (prefs(activity).getBoolean(key, false)) {
                onAgreed()
                return
            }
            // The dialog cannot be cancelled, so it closes only through agree, which calls
            // onAgreed, or decline, which finishes the activity.
            AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree) { _, _ -> onAgreed() }
                .setNegativeButton(R.string.privacy_decline) { _, _ -> activity.finish() }
                .show()
        }

        fun markAgreed(activity: Activity) {
            prefs(activity).edit().putBoolean(key, true).apply()
        }
    }
}
