/*
 * Holds a bare question list, without the day number QuizResponseData carries.
 */
package com.example.ndaexampractice.data.models

data class QuizResponseDataV2(
    val list: List<QuizQuestion>
)
