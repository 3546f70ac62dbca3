/*
 * Pairs a nullable, defaulted status and message with a required data payload that nests the user
 * details.
 */
package com.quarozo.upscinfact.data.models

data class UserProfileResponse(
    val status: Int? = 0,
    val message: String? = "",
    val data: UserProfileResponseData
)
