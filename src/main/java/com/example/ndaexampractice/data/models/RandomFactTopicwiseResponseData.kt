/*
 * Nests a single quiz object of type RandomFactTopicwiseResponseDataQuiz.
 */
package com.example.ndaexampractice.data.models

data class RandomFactTopicwiseResponseData(
    val quiz: RandomFactTopicwiseResponseDataQuiz
)
