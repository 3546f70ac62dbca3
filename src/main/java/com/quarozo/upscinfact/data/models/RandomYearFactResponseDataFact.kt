/*
 * Describes a year-based fact with its options, a String answerId and a Long createdAt.
 */
package com.quarozo.upscinfact.data.models

data class RandomYearFactResponseDataFact(
    val fact: String,
    val year: Int,
    val createdAt: Long,
    val options: List<QuizOption>,
    val answerId: String
)
