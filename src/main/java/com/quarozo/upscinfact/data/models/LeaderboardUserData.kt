/*
 * Holds the list of entries nested under a leaderboard response's data.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class LeaderboardUserData(
    val list: List<LeaderboardUser>
)
