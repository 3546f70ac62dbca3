/*
 * Store-event reply: numeric status code plus a message from the server.
 */
package com.quarozo.upscinfact.data.models

data class CustomEventResponse(
    val status: Int,
    val message: String
)
