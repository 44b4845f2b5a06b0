/*
 * Every field defaults to zero or empty, so it can be built without arguments.
 */
package com.garveria.czi.kotlin.common.entity

data class DevSelectorInfo(
     val iconId: Int = 0,
     val iconBgId: Int = 0,
     val name: String = "",
     val des: String = ""
)
