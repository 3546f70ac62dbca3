/*
 * Carries just one integer set number for a set-wise quiz request.
 */
package com.example.ndaexampractice.data.models

data class GetQuizQuestionsSetWiseRequest(val set: Int)
