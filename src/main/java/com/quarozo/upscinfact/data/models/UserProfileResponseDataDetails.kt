/*
 * Holds identity strings, two Int coin counts and three Long fields; unlike the sibling models,
 * every field is required and non-null.
 */
package com.quarozo.upscinfact.data.models

data class UserProfileResponseDataDetails(
    val id: String,
    val name: String,
    val uid: String,
    val email: String,
    val createdAt: Long,
    val coins: Int,
    val lastCheckIn: Long,
    val lastQuiz: Long,
    val todayCoins: Int
)
