/*
 * Serializable licence record with an id, a type code and a subscription count.
 */
package com.torvinor.repository.entity.dto

import java.io.Serializable

data class LicenceDTO(
        var id: String = "",
        // 类型
        var type: Int = 0,
        // 数量
        var subscription_num: Int = 0
) : Serializable
