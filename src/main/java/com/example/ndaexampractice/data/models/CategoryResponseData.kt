/*
 * Pairs an info string with the list of category items.
 */
package com.example.ndaexampractice.data.models

data class CategoryResponseData(
    val info: String,
    val list: List<CategoryItem>
)
