/*
 * Holds one quiz question with its option list, answer id, explanation, topic, subtopic and two
 * timestamps.
 */
package com.example.ndaexampractice.data.models

data class GetQuizQuestionsSetWiseResponseDataQuiz(
    val _id: String,
    val question: String,
    val options: List<GetQuizQuestionsSetWiseResponseDataQuizOptions>,
    val answerId: String,
    val createdAt: Long,
    val __v: Int,
    val uploadedAt: Long,
    val explanation: String,
    val subtopic: String,
    val topic: String
)
