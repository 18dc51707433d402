package com.torvinor.repository.entity.vo

import java.io.Serializable

/**
 * 24节气
 */
class Day365VO constructor(var isExist: Boolean = true,                     //是否存在
                           var status: Int = -1,                      //上班or 下班 状态:0 or 1
                           var season: Int = 0                       //季节index
) : Serializable
