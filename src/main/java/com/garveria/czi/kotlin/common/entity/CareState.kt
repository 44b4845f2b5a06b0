/*
 * Both fields are mutable and have defaults, and Gson maps activation_time onto activationTime.
 */
package com.garveria.czi.kotlin.common.entity

import com.google.gson.annotations.SerializedName

data class CareState(
    var state: Int = 0,
    @SerializedName("activation_time")
    var activationTime: String = ""
)
