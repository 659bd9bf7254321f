/*
 * Holds one flag for whether the dialog ad is wanted and applies it on the UI thread through two
 * dialog natives, then the interstitial, then AppActivity.showBigNativeAd. show stores y in
 * offsetY, then hides the icon ad and calls BigNativeLogic.hide, which also hides the banner,
 * before it sets the flag. hide clears the same ads, and the hide branch of updateState also calls
 * AppActivity.hideBigNativeAd.
 */
package org.cocos2dx.javascript.adlogic

import kotlin.jvm.JvmStatic
import org.cocos2dx.javascript.AppActivity

object DialogAdLogic {
    @Volatile
    var adVisibleState = false

    var offsetY = 0

    @JvmStatic
    fun show(y: Int) {
        offsetY = y
        IconAdLogic.hide()
        BigNativeLogic.hide()
        adVisibleState = true
        AppActivity.gActivity.runOnUiThread { updateState() }
    }

    @JvmStatic
    fun hide() {
        IconAdLogic.hide()
        BigNativeLogic.hide()
        adVisibleState = false
        AppActivity.gActivity.runOnUiThread { updateState() }
    }


    // Tries both dialog natives, then the interstitial, then falls back to the big native ad.
    internal fun updateState() {
        val gActivity = AppActivity.gActivity
        if (adVisibleState) {
            // Every level re-reads adVisibleState, so a hide that arrives before a callback stops
            // any later showing.
            gActivity.nvDialog1.show { visible ->
                if (adVisibleState && visible) {
                    gActivity.nvDialog1.realShow()
                } else if (adVisibleState && !visible) {
                    gActivity.nvDialog2.show { visible1 ->
                        if (adVisibleState && visible1) {
                            gActivity.nvDialog2.realShow()
                        } else if (adVisibleState && !visible1) {
                            gActivity.interAd.show { visible2 ->
                                if (adVisibleState && visible2) {
                                    // The interstitial needs two show callbacks in a row to report
                                    // true before realShow. If the first reports true and the
                                    // second false, nothing is shown, and no further fallback is
                                    // tried.
                                    gActivity.interAd.show { visible3 ->
                                        if (visible3 && adVisibleState) {
                                            gActivity.interAd.realShow()
                                        }
                                    }
                                } else if (adVisibleState && !visible2) {
                                    AppActivity.showBigNativeAd()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            gActivity.nvDialog1.hide()
            gActivity.nvDialog2.hide()
            AppActivity.hideBigNativeAd()
        }
    }
}
