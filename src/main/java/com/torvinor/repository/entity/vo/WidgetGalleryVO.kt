package com.torvinor.repository.entity.vo

import java.io.Serializable

/**
 * 小部件图库page
 * @property title Int
 * @property preview Int
 * @property isVip Boolean
 * @property canEdit Boolean
 */
class WidgetGalleryVO(
    val title: Int,
    val preview: Int,
    val isVip: Boolean = false,
    val canEdit: Boolean = true,
    val needSpace: Boolean = false
) : Serializable {
}
