/*
 * Describes one resource item; its download count and last-download fields are nullable and
 * default to zero.
 */
package com.example.ndaexampractice.data.models

data class ResourceMaterialResponseDataItem(
    val _id: String,
    val name: String,
    val description: String,
    val url: String,
    val downloads: Long? = 0,
    val lastDownload: Long? = 0
)
