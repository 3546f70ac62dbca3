/*
 * Holds one quiz question with its options, answer id, explanation, topic and subtopic.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponseDataQuiz(
    val question: String,
    val options: List<QuizOption>,
    val answerId: String,
    val explanation: String,
    val topic: String,
    val subtopic: String
)
