/*
 * Wraps a status code and message around the latest-questions list payload.
 */
package com.example.ndaexampractice.data.models

data class GetLatestQuestionsResponse(
    val status: Int,
    val message: String,
    val data: GetLatestQuestionsResponseData
)
