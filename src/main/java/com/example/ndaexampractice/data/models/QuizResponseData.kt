/*
 * Pairs a day number with the questions listed for that day.
 */
package com.example.ndaexampractice.data.models

data class QuizResponseData(
    val day: Int,
    val questions: List<QuizQuestion>
)
