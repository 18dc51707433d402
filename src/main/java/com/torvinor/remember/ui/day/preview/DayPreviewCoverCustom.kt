package com.torvinor.remember.ui.day.preview

/**
 * 自定义颜色 封面色
 */
internal val customCoverColor4Sure: DayPreviewAy.(String) -> Unit = { color ->
    vm.updateCoverSetting(color)
}
