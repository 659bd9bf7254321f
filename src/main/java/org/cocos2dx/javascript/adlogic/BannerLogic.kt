/*
 * Holds one flag for whether a banner is wanted and applies it on the UI thread through a chain of
 * banner ads. Showing first hides the icon ad, and IconAdLogic.show hides the banner, so each
 * request cancels the other.
 */
package org.cocos2dx.javascript.adlogic

import kotlin.jvm.JvmStatic
import org.cocos2dx.javascript.AppActivity

object BannerLogic {

    /**
     * Volatile because callers write it off the UI thread while the posted callbacks read it
     * there.
     */
    @Volatile
    var globalBannerVisible: Boolean = false

    @JvmStatic
    fun show() {
        IconAdLogic.hide()
        globalBannerVisible = true
        AppActivity.gActivity.runOnUiThread { updateBannerState() }
    }

    @JvmStatic
    fun hide() {
        globalBannerVisible = false
        AppActivity.gActivity.runOnUiThread { updateBannerState() }
    }


    // Tries the first native banner, then the second, then the default banner.
    internal fun updateBannerState() {
        val gActivity = AppActivity.gActivity
        if (globalBannerVisible) {
            // Each callback re-reads the flag, so a hide issued before the ad answers blocks a
            // late realShow.
            gActivity.nvBanner1.show { visible ->
                if (globalBannerVisible && visible) {
                    gActivity.nvBanner1.realShow()
                } else if (globalBannerVisible && !visible) {
                    gActivity.nvBanner2.show { visible1 ->
                        if (globalBannerVisible && visible1) {
                            gActivity.nvBanner2.realShow()
                        } else if (globalBannerVisible && !visible1) {
                            gActivity.defaultBanner.show()
                        }
                    }
                }
            }
        } else {
            gActivity.nvBanner1.hide()
            gActivity.nvBanner2.hide()
            gActivity.defaultBanner.hide()
        }
    }

}
