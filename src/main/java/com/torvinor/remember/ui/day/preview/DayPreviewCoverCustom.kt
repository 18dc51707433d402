package com.torvinor.remember.ui.day.preview

/**
 * 自定义颜色 封面色
 */
private val customCoverColor4Sure: DayPreviewAy.(String) -> Unit = { color ->
    vm.updateCoverSetting(color)
}
