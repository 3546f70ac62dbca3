package com.quarozo.upscinfact.data.models

/**
 * The topic whose random fact is asked for, such as "Geography".
 */
data class RandomFactTopicwiseRequest(
    val topic: String
)
