/*
 * Holds the reward amount and info text returned after a coin update.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class UpdateCoinsData(
    val reward: Int,
    val info: String
)
