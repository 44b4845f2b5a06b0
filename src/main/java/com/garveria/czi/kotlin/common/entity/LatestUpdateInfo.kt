/*
 * Describes an app release; unlike the firmware record, its version is an Int and it does not
 * implement Serializable.
 */
package com.garveria.czi.kotlin.common.entity

data class LatestUpdateInfo(
    val apkUrl: String? = null,
    val version: Int? = null,
    val versionName: String? = null,
    val apkName: String? = null,
    val type: Int? = null,
    val updateInfo: String? = null,
    val createTime: String? = null,
    val force: Boolean? = null,
    val englishUpdateInfo: String? = null
)
