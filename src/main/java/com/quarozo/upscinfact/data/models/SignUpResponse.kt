/*
 * Wraps a sign-up reply: a numeric status, a message and a SignUpData payload.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class SignUpResponse(
    val status: Int,
    val message: String,
    val data: SignUpData
)
