/*
 * Carries app update details; the defaults describe an initial version with an empty download URL.
 */
package com.torvinor.repository.entity.po

data class VersionInfoDTO(
    var newVersion:String = "0.0.1",
    var latestVersionName:String = "0.0.1",
    var latestVersionCode:Int = 0,
    var updateDescription:String = "第一版本",
    var downloadUrl:String = "",
)
