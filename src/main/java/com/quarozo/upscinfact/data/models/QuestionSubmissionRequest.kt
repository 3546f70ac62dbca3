/*
 * Pairs a question id with whether the given answer was correct.
 */
package com.quarozo.upscinfact.data.models

data class QuestionSubmissionRequest(
    val questionID: String,
    val isCorrect: Boolean
)
