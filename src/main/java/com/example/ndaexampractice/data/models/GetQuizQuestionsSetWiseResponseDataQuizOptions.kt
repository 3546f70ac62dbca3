/*
 * One quiz option, pairing an id string with its value text.
 */
package com.example.ndaexampractice.data.models

data class GetQuizQuestionsSetWiseResponseDataQuizOptions(
    val id: String,
    val value: String
)
