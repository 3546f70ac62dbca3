/*
 * Wraps timeline data in one response with an integer status and a message.
 */
package com.example.ndaexampractice.data.models

data class TimelineDataResponse(
    val status: Int,
    val message: String,
    val data: TimelineDataResponseData
)
