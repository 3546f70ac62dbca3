/*
 * Level-lookup reply whose status is a String defaulting to empty, unlike the Int statuses in the
 * other responses.
 */
package com.quarozo.upscinfact.data.models

data class UserLevelResponse(
val status: String?= "",
val message: String?= "",
val data: UserLevelResponseData,
)
