/*
 * Saves a new imageLocalSetting string through the repository, then re-renders the progress bar so
 * the saved value shows.
 */
package com.torvinor.remember.ui.day.life

/** 封装 [ImageLocalSettingUpdater] 和数据重载 */
class ImageLocalSettingSaver(private val ay: LifeProcessBarAy) : (String) -> Unit {
    override fun invoke(value: String) {
        // 持久化存储
        ay.localAppRepo.saveLifeProcessBarConfig(
            ImageLocalSettingUpdater(value)
        )

        // 渲染配置
        ay.renderProcessBarMetaData()
    }
}
