/*
 * Describes one question with its options list, a String answerId, an explanation, a topic and a
 * subtopic.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponseDataQuiz(
    val question: String,
    val options: List<QuizOption>,
    val answerId: String,
    val explanation: String,
    val topic: String,
    val subtopic: String
)
