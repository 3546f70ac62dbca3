/*
 * Loads quiz questions from the REST API and reports them to the caller through a callback, and
 * sends answer accuracy and coin updates as fire-and-forget requests. The three loaders share one
 * shape: they launch on viewModelScope, call the API and pass either the question list with a null
 * error, or a null list with a message. The practice-set and category loaders read the selected
 * set or category from AppSharedPreference, so that value must be set before they are called. The
 * two write methods run on their own IO scope and only print their outcome.
 */
package com.quarozo.upscinfact.features.quiz.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ndaexampractice.data.models.QuizQuestion
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.IncreaseCoinRequest
import com.quarozo.upscinfact.data.models.QuestionSubmissionRequest
import com.quarozo.upscinfact.data.preference.AppSharedPreference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class QuizViewModel: ViewModel() {

    /**
     * One service proxy per ViewModel, built from the shared Retrofit instance and used by every
     * method below.
     */
    private val apiService =  RetrofitInstance.mRetrofit.create(ApiService::class.java)

    fun getDailyQuizQuestions(onResult: (List<QuizQuestion>?, String?) -> Unit) {
        // viewModelScope dispatches on the main thread, so onResult is always invoked there, and
        // the request is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            try {
                val response = apiService.getDailyQuizQuestions()
                // A non-2xx status goes to the else branch, which passes on the server's error
                // body text or a fixed fallback message.
                if (response.isSuccessful) {
                    // A missing body or data ends up in the generic error branch below
                    val questions = response.body()?.data?.questions!!
                    onResult(questions, null)
                } else {
                    onResult(null, response.errorBody()?.string() ?: "Failed to fetch questions")
                }
            } catch (e: HttpException) {
                onResult(null, e.response()?.errorBody()?.string() ?: "HTTP error occurred")
            } catch (e: Exception) {
                // The exception is discarded, so the caller only learns that the load failed.
                onResult(null, "Unexpected error")
            }
        }
    }

    fun getPracticeSetQuizQuestions(onResult: (List<QuizQuestion>?, String?) -> Unit) {
        viewModelScope.launch {
            try {
                // The set number is read when the request is made, not when the ViewModel is
                // created.
                val response = apiService.getQuizQuestionsSetWise(AppSharedPreference.CURRENT_SET)
                if (response.isSuccessful) {
                    val questions = response.body()?.data?.questions!!
                    onResult(questions, null)
                } else {
                    onResult(null, response.errorBody()?.string() ?: "Failed to fetch questions")
                }
            } catch (e: HttpException) {
                onResult(null, e.response()?.errorBody()?.string() ?: "HTTP error occurred")
            } catch (e: Exception) {
                onResult(null, "Unexpected error")
            }
        }
    }

    fun getCategoryQuestionsByCategoryID(onResult: (List<QuizQuestion>?, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = apiService.getCategoryQuestionsByCategoryID(AppSharedPreference.CURRENT_CATEGORY_ID)
                if (response.isSuccessful) {
                    // The category endpoint returns its questions under list rather than
                    // questions.
                    val questions = response.body()?.data?.list!!
                    onResult(questions, null)
                } else {
                    onResult(null, response.errorBody()?.string() ?: "Failed to fetch questions")
                }
            } catch (e: HttpException) {
                onResult(null, e.response()?.errorBody()?.string() ?: "HTTP error occurred")
            } catch (e: Exception) {
                onResult(null, "Unexpected error")
            }
        }
    }

    fun storeQuestionAccuracy(questionID: String, isCorrect: Boolean) {
        // A fresh scope is made on each call and is not tied to viewModelScope, so the request
        // keeps running after the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val accuracyRequest = QuestionSubmissionRequest(questionID, isCorrect)
                val response = apiService.storeQuestionAccuracy(accuracyRequest)

                // The result is only printed, so nothing tells the UI whether storing the accuracy
                // succeeded.
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        println("Accuracy stored for $questionID: ${response.body()}")
                    } else {
                        println("Accuracy storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }

    /**
     * Sends the user id and the number of coins to the coin update endpoint in the same
     * fire-and-forget way as storeQuestionAccuracy.
     */
    fun increaseCoins(uid: String, coins: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val increaseCoinRequest = IncreaseCoinRequest(uid, coins)
                val response = apiService.updateUserCoins(increaseCoinRequest)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        println("Coins increased for  for $uid: ${response.body()}")
                    } else {
                        println("Accuracy storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }
}
