/*
 * Bundles app, version and device ID with an event's type, name and value.
 */
package com.example.ndaexampractice.data.models

data class CustomEventRequest(
    val app: String,
    val version: Int,
    val deviceID: String,
    val type: String,
    val event: String,
    val value: String
)
