/*
 * Wraps the user's feedback text as the request's single field.
 */
package com.example.ndaexampractice.data.models

data class UserFeedbackRequest(
    val feedback: String
)
