/*
 * Holds a question paired with a fact, tagged by topic and subtopic.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponseDataQuizForFact(
    val question: String,
    val fact: String,
    val topic: String,
    val subtopic: String
)
