/*
 * Response envelope with an integer status, message text and a QuizData payload.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class QuizResponse(
    val status: Int,
    val message: String,
    val data: QuizData
)
