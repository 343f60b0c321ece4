/*
 * Hooks that showRewardAd calls: shown, reward, closed in order, or failed alone.
 */
package com.braribex.lzybkj.ad

interface AdCallback {
    fun onAdShown()

    fun onAdClosed()

    fun onAdFailed()

    fun onRewardResult(success: Boolean)
}
