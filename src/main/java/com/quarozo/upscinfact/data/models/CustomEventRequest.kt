/*
 * Event body; a null eventID or valueID is left out of Gson's JSON.
 */
package com.quarozo.upscinfact.data.models

data class CustomEventRequest(
    val app: String,
    val deviceID: String,
    val version: Int,
    val type: String,
    val event: String,
    val value: String,
    val eventID: String? = "",
    val valueID: String? = ""
)
