/*
 * Holds the single info string carried inside a sign-up response.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class SignUpData(
    val info: String
)
