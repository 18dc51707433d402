/*
 * Recalculates FestivalHelper list data once the context is created. On a configuration change
 * that reports day or night mode, it reapplies getCustomTheme and calls forceRefreshAllWidgets,
 * and both branches run the same two steps.
 */
package com.torvinor.remember

import android.content.res.Configuration
import com.torvinor.center.AppData
import com.torvinor.center.ktx.getCustomTheme
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.ktx.forceRefreshAllWidgets

class Application :AppData(){
    override fun onContextCreated() {
        super.onContextCreated()
        FestivalHelper.reCalculateListData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The mask keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED matches no branch and
        // nothing is refreshed.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            //非夜间模式
            Configuration.UI_MODE_NIGHT_NO -> {
                setTheme(getCustomTheme())
                forceRefreshAllWidgets()
            }
            //夜间模式
            Configuration.UI_MODE_NIGHT_YES -> {
                setTheme(getCustomTheme())
                forceRefreshAllWidgets()
            }
        }
    }
}
