/*
 * Wraps a day's question list with a status code and message.
 */
package com.example.ndaexampractice.data.models

data class QuizResponse(
    val status: Int,
    val message: String,
    val data: QuizResponseData
)
