/*
 * Holds a question with its options and correctAnswerId, without the topic and subtopic fields
 * that Quiz carries.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class QuizQuestion(
    val question: String,
    val options: List<QuizOption>,
    val correctAnswerId: String,
    val explanation: String
)
