package com.torvinor.repository.entity.po

import java.io.Serializable

/*
 *Description：授权
 */
data class LicenceDTO(
    var id: String = "",//id
    var type: Int = 0,//授权类型
    var subscription_num: Int = 0,//授权可订阅次数
) : Serializable
