/*
 * Pairs a nullable info text with the list of quiz questions.
 */
package com.example.ndaexampractice.data.models

data class GetQuizQuestionsSetWiseResponseData(
    val info: String? ="",
    val quiz: List<GetQuizQuestionsSetWiseResponseDataQuiz>
)
