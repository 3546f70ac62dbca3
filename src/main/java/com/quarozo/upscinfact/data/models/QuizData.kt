/*
 * A one-field wrapper that nests a Quiz inside a response's data.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class QuizData(
    val quiz: Quiz
)
