/*
 * Wraps a leaderboard payload with an integer status and message text.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class LeaderboardApiResponse(
    val status: Int,
    val message: String,
    val data: LeaderboardUserData
)
