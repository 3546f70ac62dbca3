/*
 * Carries the list of resource-material items inside a response's data.
 */
package com.example.ndaexampractice.data.models

data class ResourceMaterialResponseData(
    val list: List<ResourceMaterialResponseDataItem>
)
