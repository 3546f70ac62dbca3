/*
 * Holds just the list of question items and nothing else.
 */
package com.example.ndaexampractice.data.models

data class GetLatestQuestionsResponseData(
    val list: List<GetLatestQuestionsResponseDataQuestion>
)
