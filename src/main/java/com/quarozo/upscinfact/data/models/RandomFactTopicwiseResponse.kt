/*
 * Wraps a topic-wise quiz payload together with an integer status and a message.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponse(
    val status: Int,
    val message: String,
    val data: RandomFactTopicwiseResponseData
)
