/*
 * Carries a user's score and level progress plus username and email; every field is nullable and
 * has a default.
 */
package com.quarozo.upscinfact.data.models

data class UserLevelResponseData(
    val currentScore: Int? = 0,
    val currentLevel: String? = "",
    val nextLevel: String? = "",
    val nextLevelScore: Int? = 0,
    val username: String? = "",
    val email: String? = ""
)
