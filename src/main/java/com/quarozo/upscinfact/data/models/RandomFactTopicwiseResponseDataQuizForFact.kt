/*
 * Pairs a question with fact text and topic labels, and carries no options or answer.
 */
package com.quarozo.upscinfact.data.models

data class RandomFactTopicwiseResponseDataQuizForFact(
    val question: String,
    val fact: String,
    val topic: String,
    val subtopic: String
)
