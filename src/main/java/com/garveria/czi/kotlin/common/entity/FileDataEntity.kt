/*
 * Carries a message, an integer code and a list of file records; every field is mutable and
 * defaults to null.
 */
package com.garveria.czi.kotlin.common.entity

data class FileDataEntity(

	var msg: String? = null,
	var code: Int? = null,
	var data: List<DataDTO>? = null
) {
	/**
	 * Each file record holds names, two path forms and a suffix, all optional strings.
	 */
	data class DataDTO(
		var fieldName: String? = null,
		var originalName: String? = null,
		var newName: String? = null,
		var relativePath: String? = null,
		var absPath: String? = null,
		var suffix: String? = null
	)
}
