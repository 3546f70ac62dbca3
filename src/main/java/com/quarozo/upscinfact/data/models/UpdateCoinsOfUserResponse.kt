/*
 * Wraps a coin-update reply; status and message may be null, but the UpdateCoinsData payload may
 * not.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class UpdateCoinsOfUserResponse(
    val status: Int?,
    val message: String?,
    val data: UpdateCoinsData
)
