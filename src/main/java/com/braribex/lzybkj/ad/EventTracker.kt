/*
 * Every placement goes through showInsertAd, which checks the tracking flag and logs the placement
 * with the activity's class name. trackLaunch and recordEventOnce reuse it directly, and
 * showRewardAd turns a false result into a lone onAdFailed.
 */
package com.braribex.lzybkj.ad

import android.app.Activity
import android.util.Log

/**
 * Stand-in at the ad network's edge: no ad network is part of this app, so each placement is only
 * logged. Nothing shows before initTracking(), which runs once the privacy terms are agreed.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    /**
     * Once set it stays true for the process, since only initTracking writes it.
     */
    var tracking = false
        private set

    fun initTracking() {
        tracking = true
    }

    fun trackLaunch(activity: Activity) {
        showInsertAd("launch", activity)
    }

    // 插屏广告位，返回是否展示
    fun showInsertAd(placement: String, activity: Activity): Boolean {
        if (!tracking) {
            return false
        }
        Log.i(TAG, "$placement shown on ${activity.localClassName}")
        return true
    }

    fun recordEventOnce(placement: String, activity: Activity, onShown: () -> Unit) {
        if (showInsertAd(placement, activity)) {
            onShown()
        }
    }

    // 激励广告位：展示、发放奖励、关闭
    fun showRewardAd(placement: String, activity: Activity, callback: AdCallback) {
        if (!showInsertAd(placement, activity)) {
            callback.onAdFailed()
            return
        }
        // On success the callbacks fire synchronously in a fixed order: shown, reward true, then
        // closed.
        callback.onAdShown()
        callback.onRewardResult(true)
        callback.onAdClosed()
    }
}
