/*
 * Pairs a subject name with its count and its attempt count.
 */
package com.example.ndaexampractice.data.models

data class SubjectItem(
    val subject: String,
    val count: Int,
    val attemptCount: Int
)
