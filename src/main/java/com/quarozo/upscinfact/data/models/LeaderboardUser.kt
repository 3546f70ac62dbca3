/*
 * One leaderboard entry holding a name, uid, Int coins and Long lastActive.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class LeaderboardUser(
    val name: String,
    val uid: String,
    val coins: Int,
    val lastActive: Long
)
