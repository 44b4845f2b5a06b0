/*
 * Holds a report's contact and content text plus a list of picture strings.
 */
package com.garveria.czi.kotlin.common.entity

data class ReportBodyEntity(
    var reportVO: ReportVO? = null,
    var pictureList: List<String>? = null
) {

    data class ReportVO(
        var contact: String? = null,
        var content: String? = null
    )
}
