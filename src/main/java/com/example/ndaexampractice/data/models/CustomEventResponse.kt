/*
 * Holds just a status code and message, with no data payload.
 */
package com.example.ndaexampractice.data.models

data class CustomEventResponse(
    val status: Int,
    val message: String
)
