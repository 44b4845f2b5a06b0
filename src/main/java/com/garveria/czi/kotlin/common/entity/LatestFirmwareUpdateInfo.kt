/*
 * Describes a firmware release with a download URL, a string version, a model, a force flag and
 * update text in two forms; every field is optional and read-only.
 */
package com.garveria.czi.kotlin.common.entity

import java.io.Serializable

/**
 * Implements Serializable, and each property type here is itself serializable.
 */
data class LatestFirmwareUpdateInfo(
    val firmwareUrl: String? = null,
    val version: String? = null,
    val versionName: String? = null,
    val model: String? = null,
    val type: Int? = null,
    val updateInfo: String? = null,
    val createTime: String? = null,
    val force: Boolean? = null,
    val englishUpdateInfo: String? = null
) : Serializable
