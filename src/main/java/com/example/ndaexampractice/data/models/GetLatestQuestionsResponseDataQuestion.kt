/*
 * Holds one question with its correct option, explanation, creation time and a nullable category
 * that defaults to an empty string.
 */
package com.example.ndaexampractice.data.models

data class GetLatestQuestionsResponseDataQuestion(
    val question: String,
    val correctOption: String,
    val category: String? ="",
    val explanation: String,
    val createdAt: Long
)
