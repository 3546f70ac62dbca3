/*
 * Username-change request; both fields accept null and default to empty strings when omitted.
 */
package com.quarozo.upscinfact.data.models

data class UpdateUsernameRequest(
    val uid: String?= "",
    val newUsername: String ?= "",
)
