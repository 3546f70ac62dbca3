package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

/**
 * The user and the coins to add for the quiz rewards route.
 */
@Keep
data class UpdateCoinsOfUserRequest(
    val uid: String,
    val coins: Int
)
