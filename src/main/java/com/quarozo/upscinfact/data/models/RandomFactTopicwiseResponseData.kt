/*
 * Nests a single quiz item under the quiz field of the response.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponseData(
    val quiz: RandomFactTopicwiseResponseDataQuiz
)
