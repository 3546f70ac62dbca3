/*
 * Has the same id and value fields as the set-wise response option.
 */
package com.example.ndaexampractice.data.models

data class QuizOption(
    val id: String,
    val value: String
)
