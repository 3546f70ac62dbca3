/*
 * Holds the current score and level, the next level and the score tied to that next level.
 */
package com.quarozo.upscinfact.data.models

data class UserLevelData(
    val currentScore: Int,
    val currentLevel: String,
    val nextLevel: String,
    val nextLevelScore: Int
)
