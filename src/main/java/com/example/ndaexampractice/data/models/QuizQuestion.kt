/*
 * Holds one question with its options, answer, explanation and tags.
 */
package com.example.ndaexampractice.data.models

/**
 * Only category may be null; if omitted, it defaults to empty.
 */
data class QuizQuestion(
    val _id: String,
    val question: String,
    val options: List<String>,
    val correctOption: String,
    val explanation: String,
    val difficulty: String,
    val tags: List<String>,
    val createdAt: Long,
    val __v: Int,
    val categoryID: String,
    val category: String? = ""
)
