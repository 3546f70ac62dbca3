/*
 * Carries a status code and message around a RandomFactTopicwiseResponseData payload.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponse(
    val status: Int,
    val message: String,
    val data: RandomFactTopicwiseResponseData
)
