package com.garveria.czi.kotlin.common.entity

//没有分页的对象
data class HttpResponse<T>(
	val code: Int,
	val message: String,
	val data: T
	)
