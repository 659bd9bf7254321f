/*
 * Holds one flag for whether the big native ad is wanted and applies it on the UI thread through
 * two big native ads, ending in AppActivity.showBanner as the last step. Both show and hide clear
 * the banner and icon requests before they set the flag and post updateState.
 */
package org.cocos2dx.javascript.adlogic

import kotlin.jvm.JvmStatic
import org.cocos2dx.javascript.AppActivity

object BigNativeLogic {

    @Volatile
    var bigNativeVisible = false


    @JvmStatic
    fun show() {
        BannerLogic.hide()
        IconAdLogic.hide()
        bigNativeVisible = true
        AppActivity.gActivity.runOnUiThread { updateState() }
    }

    @JvmStatic
    fun hide() {
        BannerLogic.hide()
        IconAdLogic.hide()
        bigNativeVisible = false
        AppActivity.gActivity.runOnUiThread { updateState() }
    }

    // Tries the first big native ad, then the second, then falls back to the banner.
    fun updateState() {
        val gActivity = AppActivity.gActivity
        if (bigNativeVisible) {
            // Each callback re-reads the flag, so a hide that lands before an ad answers stops a
            // late realShow or the banner fallback.
            gActivity.nvBig1.show { visible ->
                if (bigNativeVisible && visible) {
                    gActivity.nvBig1.realShow()
                } else if (bigNativeVisible && !visible) {
                    gActivity.nvBig2.show { visible1 ->
                        if (bigNativeVisible && visible1) {
                            gActivity.nvBig2.realShow()
                        } else if (bigNativeVisible && !visible1) {
                            AppActivity.showBanner()
                        }
                    }
                }
            }
        } else {
            gActivity.nvBig1.hide()
            gActivity.nvBig2.hide()
            AppActivity.hideBanner()
        }
    }
}
