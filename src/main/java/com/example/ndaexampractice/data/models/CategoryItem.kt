/*
 * Holds one category's fields; attemptCount defaults to 1 when omitted.
 */
package com.example.ndaexampractice.data.models

data class CategoryItem(
    val categoryID: String,
    val name: String,
    val imageURL: String?,
    val description: String?,
    val count: Int?,
    val attemptCount: Int? = 1
)
