/*
 * Wraps the fact-form topic payload together with an integer status and a message.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponseForFact(
    val status: Int,
    val message: String,
    val data: RandomFactTopicwiseResponseDataForFact
)
