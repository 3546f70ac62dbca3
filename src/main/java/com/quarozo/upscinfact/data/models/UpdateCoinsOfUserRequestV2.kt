/*
 * Sends a user ID and whether that user's answer was correct, for updating coins.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class UpdateCoinsOfUserRequestV2(
    val uid: String,
    val correct: Boolean
)
