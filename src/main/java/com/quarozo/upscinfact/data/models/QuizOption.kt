/*
 * One answer choice, an id string paired with its value text.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class QuizOption(
    val id: String,
    val value: String
)
