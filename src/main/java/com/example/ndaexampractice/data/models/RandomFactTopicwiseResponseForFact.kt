/*
 * Wraps fact data in one response with an integer status and a message.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponseForFact(
    val status: Int,
    val message: String,
    val data: RandomFactTopicwiseResponseDataForFact
)
