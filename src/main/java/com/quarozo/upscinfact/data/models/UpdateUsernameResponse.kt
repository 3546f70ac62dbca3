/*
 * Username-change reply; status defaults to 0, message defaults to empty, and data has no default.
 */
package com.quarozo.upscinfact.data.models

data class UpdateUsernameResponse(
val status: Int?= 0,
val message: String?= "",
val data: UpdateUsernameResponseData,
)
