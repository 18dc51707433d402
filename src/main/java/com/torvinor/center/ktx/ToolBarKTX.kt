/*
 * Screen-chrome helpers. initWithBack sets up a transparent ToolBarPro with a centered title and a
 * back icon that calls the activity's onBackPressed. initLightDarkWindow reads the stored
 * themeType from the local app repository and switches the status and navigation bars between
 * light and dark styles.
 */
package com.torvinor.center.ktx

import android.graphics.Color
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.torvinor.center.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 显示带返回的ToolBar
 */
fun ToolBarPro.initWithBack(fragmentActivity: AppCompatActivity, title: String = ""): ToolBarPro {
    showStatusView = true
    setBackgroundColor(Color.TRANSPARENT)
    val toolbar = centerTitle {
        setTextColor(context.getColorPro(R.color.colorPrimaryText))
        text = title
        gravity = Gravity.CENTER_VERTICAL
    }.navigationIcon {
        setImageDrawable(
            context.resolveDrawable(R.attr.drawableNavBack)
        )
        // 防止重复点击
        var isSingleClick = false
        setOnClickListener {
            MainScope().launch {
                if (isSingleClick) {
                    return@launch
                }
                fragmentActivity.onBackPressed()
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }
    return toolbar
}

/**
 * 初始化状态栏
 */
fun FragmentActivity.initLightDarkWindow() {
    // Values 1 and 2 force light or dark bars, and 0 follows the system. Any other value matches
    // no branch and leaves both bars as they are.
    when (RepositoryFactory.local().appRepository().getAppConfig().themeType) {
        //浅色模式
        1 -> {
            StatusNavigationBar.change2LightStatusBar(window)
            StatusNavigationBar.change2LightNavigationBar(window)

        }
        //深色模式
        2 -> {
            StatusNavigationBar.change2DarkStatusBar(window)
            StatusNavigationBar.change2DarkNavigationBar(window)

        }
        //跟随系统
        0 -> {
            // With themeType 0, isDarkMode() decides which pair of bar styles is applied.
            if (isDarkMode()) {
                StatusNavigationBar.change2DarkStatusBar(window)
                StatusNavigationBar.change2DarkNavigationBar(window)
            } else {
                StatusNavigationBar.change2LightStatusBar(window)
                StatusNavigationBar.change2LightNavigationBar(window)
            }
        }
    }
}
