/*
 * Same single-quiz wrapper, but holding the ForFact variant of the quiz type.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponseDataForFact(
    val quiz: RandomFactTopicwiseResponseDataQuizForFact
)
