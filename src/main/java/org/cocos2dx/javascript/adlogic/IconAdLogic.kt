package org.cocos2dx.javascript.adlogic

import kotlin.jvm.JvmStatic
import org.cocos2dx.javascript.App
import org.cocos2dx.javascript.AppActivity

object IconAdLogic {
    @Volatile
    var adVisibleState = false

    var offsetX = 0
    var offsetY = 0

    @JvmStatic
    fun show(x: Int, y: Int) {
        // Icon and banner never show together.
        BannerLogic.hide()
        // Converts the given centre point to the icon's top-left corner, using IconWidth for both
        // axes: x=300 with IconWidth=120 gives offsetX=240.
        offsetX = x - (App.IconWidth / 2.0f).toInt()
        offsetY = y - (App.IconWidth / 2.0f).toInt()
        adVisibleState = true
        AppActivity.gActivity.runOnUiThread { updateState() }
    }

    @JvmStatic
    fun hide() {
        adVisibleState = false
        AppActivity.gActivity.runOnUiThread { updateState() }
    }


    // Tries the first icon ad, then the second.
    fun updateState() {
        val gActivity = AppActivity.gActivity
        if (adVisibleState) {
            gActivity.nvIcon1.show { visible ->
                if (adVisibleState && visible) {
                    gActivity.nvIcon1.realShow()
                } else if (adVisibleState && !visible) {
                    gActivity.nvIcon2.show { visible ->
                        if (visible && adVisibleState) {
                            gActivity.nvIcon2.realShow()
                        }
                    }
                }
            }
        } else {
            gActivity.nvIcon1.hide()
            gActivity.nvIcon2.hide()
        }
    }
}
