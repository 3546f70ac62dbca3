/*
 * Holds a full question record; answerId is a plain String, and nothing here ties it to an entry
 * in options.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class Quiz(
    val question: String,
    val options: List<QuizOption>,
    val answerId: String,
    val explanation: String,
    val topic: String,
    val subtopic: String
)
