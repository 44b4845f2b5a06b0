/*
 * Pairs a text with its submitter, and both fields are mutable.
 */
package com.garveria.czi.kotlin.common.entity

data class Content(
    var content: String,
    var submitter: String
)
