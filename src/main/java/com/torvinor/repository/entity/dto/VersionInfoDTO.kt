/*
 * Carries app version details, defaulting to version 0.0.1, code 0 and an empty download URL.
 */
package com.torvinor.repository.entity.dto

data class VersionInfoDTO(
    var newVersion: String = "0.0.1",
    var latestVersionName: String = "0.0.1",
    var latestVersionCode: Int = 0,
    var updateDescription: String = "第一版本",
    var downloadUrl: String = "",
)
