/*
 * Wraps a status code and message around the category list data.
 */
package com.example.ndaexampractice.data.models

data class CategoryResponse(
    val status: Int,
    val message: String,
    val data: CategoryResponseData
)
