/*
 * Nests a single fact-form topic item under a field named quiz.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponseDataForFact(
    val quiz: RandomFactTopicwiseResponseDataQuizForFact
)
