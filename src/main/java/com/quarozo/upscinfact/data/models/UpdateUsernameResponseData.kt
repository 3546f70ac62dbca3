/*
 * Payload of a username change: an info text and a username, both nullable and defaulting to
 * empty.
 */
package com.quarozo.upscinfact.data.models

data class UpdateUsernameResponseData(
    val info: String?= "",
    val username: String ?= ""
)
