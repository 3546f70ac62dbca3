/*
 * Wraps the quiz data with a status and a message, both nullable and defaulting to empty strings.
 */
package com.example.ndaexampractice.data.models

data class GetQuizQuestionsSetWiseResponse(
    val status: String? = "",
    val message: String? ="",
    val data: GetQuizQuestionsSetWiseResponseData
)
