/*
 * Wraps a year-based fact payload together with an integer status and a message.
 */
package com.quarozo.upscinfact.data.models

data class RandomYearFactResponse(
    val status: Int,
    val message: String,
    val data: RandomYearFactResponseData
)
