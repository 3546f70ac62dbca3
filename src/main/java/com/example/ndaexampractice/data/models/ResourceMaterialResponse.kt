/*
 * Wraps resource-material data with a message and a status typed as Number.
 */
package com.example.ndaexampractice.data.models

data class ResourceMaterialResponse(
    val status: Number,
    val message: String,
    val data: ResourceMaterialResponseData
)
