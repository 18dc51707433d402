package com.torvinor.remember.ui.day.preview

/**
 * 自定义颜色 背景色
 */
internal val customBgColor4Sure: DayPreviewAy.(String) -> Unit = { color ->
    vm.updateBgSetting(color)
}
