/*
 * Wraps the day-less question list with a status code and message.
 */
package com.example.ndaexampractice.data.models

data class QuizResponseV2(
    val status: Int,
    val message: String,
    val data: QuizResponseDataV2
)
