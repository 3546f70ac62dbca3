/*
 * Holds an Int status and a message returned for submitted feedback.
 */
package com.example.ndaexampractice.data.models

data class UserFeedbackResponse (
    val status: Int,
    val message: String
)
