/*
 * Runs one quiz session in Compose. It loads questions for the quiz type stored in
 * AppSharedPreference, steps through them one at a time, and switches to a result view after the
 * last one. Picking an answer goes through onOptionSelected, which locks the question, updates the
 * stored counters through correctAnswerUpdates or incorrectAnswerUpdates, and reports accuracy,
 * streak and coins to the view models. onNext then moves the index forward and unlocks the
 * question. Session state lives in remembered Compose state, while score and streak counters are
 * the mutable fields of AppSharedPreference. Back presses open an exit dialog instead of leaving
 * directly.
 */
package com.quarozo.upscinfact.features.quiz.ui

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.ndaexampractice.data.models.QuizQuestion
import com.example.ndaexampractice.features.quiz.ui.components.ResultScreen
import com.google.android.play.core.review.ReviewManagerFactory
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference.CORRECT_ATTEMPT
import com.quarozo.upscinfact.data.preference.AppSharedPreference.CURRENT_STREAK
import com.quarozo.upscinfact.data.preference.AppSharedPreference.INCORRECT_ATTEMPTS
import com.quarozo.upscinfact.data.preference.AppSharedPreference.MAX_STREAK
import com.quarozo.upscinfact.data.preference.AppSharedPreference.QUIZ_ATTEMPTED_CORRECT
import com.quarozo.upscinfact.data.preference.AppSharedPreference.QUIZ_TYPE
import com.quarozo.upscinfact.data.preference.AppSharedPreference.TOTAL_ATTEMPTS
import com.quarozo.upscinfact.data.preference.AppSharedPreference.USER_ID
import com.quarozo.upscinfact.data.preference.AppSharedPreference.USER_SCORE
import com.quarozo.upscinfact.features.common.dialogs.ExitQuizDialog
import com.quarozo.upscinfact.features.common.dialogs.ReportQuestionDialog
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.features.quiz.components.QuizContent
import com.quarozo.upscinfact.features.common.components.CommonLoader
import com.quarozo.upscinfact.features.quiz.ui.components.QuizHeader
import com.quarozo.upscinfact.features.quiz.viewmodel.QuizViewModel
import com.quarozo.upscinfact.utils.common.ToastUtil
import kotlin.math.max

/**
 * Adds one to every counter and extends the current streak. MAX_STREAK keeps the larger of itself
 * and the new streak. A streak of 4 with a max of 6 becomes 5 and the max stays 6. A streak of 6
 * with a max of 6 becomes 7, and the max becomes 7.
 */
fun correctAnswerUpdates() {
    USER_SCORE++
    QUIZ_ATTEMPTED_CORRECT++
    CORRECT_ATTEMPT++
    TOTAL_ATTEMPTS++
    CURRENT_STREAK+=1;
    MAX_STREAK= max(MAX_STREAK, CURRENT_STREAK);
}

/**
 * A wrong answer counts toward total and incorrect attempts and resets the streak to zero.
 * MAX_STREAK is left unchanged, so the best run is kept.
 */
fun incorrectAnswerUpdates(){
    INCORRECT_ATTEMPTS++
    TOTAL_ATTEMPTS++
    CURRENT_STREAK = 0;
}

@Composable
fun QuizScreen(
    quizViewModel: QuizViewModel = viewModel(),
    homeViewModel:  HomeViewModel = viewModel()
) {
    var currentQuestionIndex by remember { mutableIntStateOf(0) }
    // The map maps question _id to the chosen option text. Writing into it does not replace the
    // state value, so recomposition relies on the other state that onOptionSelected sets.
    var responses by remember { mutableStateOf<MutableMap<String, String>>(mutableMapOf()) }
    // A null value means no option is chosen for the current question.
    var selectedAnswerIndex by remember { mutableStateOf<Int?>(null) }
    var correctAnswers by remember { mutableIntStateOf(0) }
    // Set true once an option is picked and cleared again by onNext.
    var isAnswerLocked by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(true) }

    val context = LocalContext.current
    // The player is created once and kept across recompositions. The DisposableEffect below
    // releases it when the screen leaves composition.
    val correctSound = remember { MediaPlayer.create(context, R.raw.correct_11) }

    DisposableEffect(Unit) {
        onDispose {
            correctSound.release()
        }
    }

    val manager = remember {
        // Requires the composition's context to be an Activity, because the cast throws otherwise.
        // The manager is only handed to ResultScreen.
        ReviewManagerFactory.create(context as Activity)
    }

    // Starts from the stored streak so the header shows the running streak before any answer.
    var currentStreak by remember { mutableIntStateOf(CURRENT_STREAK) }
    var nextButtonText by remember { mutableStateOf("Next") }
    // The when below draws only "Quiz" or "Result"; any other value shows nothing there.
    var currentScreen by remember { mutableStateOf("Quiz") }

    var questions by remember { mutableStateOf<List<QuizQuestion>>(emptyList()) }
    var loadError by remember { mutableStateOf<String?>(null) }

    // Either result ends loading: the questions, or the error that the quiz branch then shows. If
    // QUIZ_TYPE matches none of the three branches, the loader stays shown.
    LaunchedEffect(Unit) {

        if (QUIZ_TYPE == "daily_quiz") {
            // If the list is null, the error is stored as given. When that error is also null, the
            // quiz branch draws nothing.
            quizViewModel.getDailyQuizQuestions { fetchedQuestions, error ->
                if (fetchedQuestions != null) {
                    questions = fetchedQuestions
                    isLoading = false
                } else {
                    loadError = error
                    isLoading = false
                }
            }
        }
        else if (QUIZ_TYPE == "practice_set") {
            quizViewModel.getPracticeSetQuizQuestions {fetchedQuestions, error ->
                if (fetchedQuestions != null) {
                    questions = fetchedQuestions
                    isLoading = false
                } else {
                    loadError = error
                    isLoading = false }
            }
        }
        else if(QUIZ_TYPE=="category_quiz") {
            quizViewModel.getCategoryQuestionsByCategoryID { fetchedQuestions, error ->
                if (fetchedQuestions != null) {
                    questions = fetchedQuestions
                    isLoading = false
                } else {
                    loadError = error
                    isLoading = false }
            }
        }

    }

    var showExitDialog by remember { mutableStateOf(false) }

    fun onConfirmExit() {
        showExitDialog = false
        AppRouter.navigateTo(Screen.PracticeScreen)
        when (QUIZ_TYPE) {
            "daily_quiz" -> {
                AppRouter.navigateTo(Screen.HomeScreen)
            }
            "practice_set" -> {
                AppRouter.navigateTo(Screen.PracticeScreen)
            }
            "category_quiz" -> {
                AppRouter.navigateTo(Screen.SubjectCategoriesScreen)
            }
        }
        // The label holds the quiz type and the 1-based question number, so index 2 is logged as
        // Q3.
        homeViewModel.storeEvent("exit_quiz_page","click","${QUIZ_TYPE} at Q${currentQuestionIndex+1}")
    }
    fun onDismissExit() {
        showExitDialog = false
    }

    var showReportDialog by remember { mutableStateOf(false) }

    // Vibrates for 100 ms. API 26 and later use VibrationEffect, while older versions use the
    // deprecated duration overload.
    fun vibrateOnWrongAnswer(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(100)
            }
        }
    }

    // Relies on currentQuestionIndex still pointing at the answered question. indexOfFirst gives
    // -1 if the option text is not in that question's options.
    fun onOptionSelected(questionId: String, selectedOption: String, isCorrect: Boolean) {
        responses[questionId] = selectedOption
        val questionOptions = questions[currentQuestionIndex].options
        selectedAnswerIndex = questionOptions.indexOfFirst { it == selectedOption }
        isAnswerLocked = true

        if (isCorrect) {
            correctAnswers++
            correctSound.start()
            correctAnswerUpdates()
            // correctAnswerUpdates has already raised CURRENT_STREAK, so this copies the new value
            // into state for the header.
            currentStreak=CURRENT_STREAK
            homeViewModel.updateStreakAfterQuiz()
            quizViewModel.storeQuestionAccuracy(questionID = questionId, isCorrect = true)
            // The user earns one coin per correct answer. A wrong answer gives no coins and calls
            // neither updateStreakAfterQuiz nor increaseCoins.
            quizViewModel.increaseCoins(uid = USER_ID, coins = 1)
        } else {
            vibrateOnWrongAnswer(context = context)
            incorrectAnswerUpdates()
            currentStreak=0
            quizViewModel.storeQuestionAccuracy(questionID = questionId, isCorrect = false)
        }
    }
    fun onNext() {
        // With 10 questions the last index is 9. From index 8 the index moves to 9; at index 9 the
        // test 9 < 9 fails and the result view is shown.
        if (currentQuestionIndex < questions.size - 1) {
            currentQuestionIndex++
            val savedAnswer = responses[questions[currentQuestionIndex]._id]
            selectedAnswerIndex = savedAnswer?.let { answer ->
                questions[currentQuestionIndex].options.indexOfFirst { it == answer }
            }
            isAnswerLocked = false // reset lock when moving to next question
        } else {
            currentScreen = "Result"
        }
    }

    // The vote targets the current question's _id. The toast follows the call with no check of its
    // outcome here.
    fun onDislike() {
        homeViewModel.voteQuestion(questionID = questions[currentQuestionIndex]._id, action = "dislike")
        ToastUtil.showToast(context = context, toastMessage = "Question disliked successfully.")
    }

    fun onLike() {
        homeViewModel.voteQuestion(questionID = questions[currentQuestionIndex]._id, action = "like")
        ToastUtil.showToast(context = context, toastMessage = "Question liked successfully.")
    }

    fun onReportClick() {
        showReportDialog = true
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF1F1F1)),
        contentAlignment = Alignment.TopStart
    ) {
        // The loader stays until a load callback clears isLoading.
        if (isLoading) {
            CommonLoader()
        } else {
            when (currentScreen) {
                "Quiz" -> {
                    // A failed load shows its error; an empty list draws nothing.
                    if (questions.isNotEmpty()) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            QuizHeader(currentQuestionIndex, questions.size,currentStreak)

                            QuizContent(
                                questions = questions,
                                currentQuestionIndex = currentQuestionIndex,
                                selectedAnswerIndex = selectedAnswerIndex,
                                responses = responses,
                                isAnswerLocked = isAnswerLocked,
                                onAnswerSelected = ::onOptionSelected,
                                onNextClicked = ::onNext,
                                animationDirection = nextButtonText,
                                onThumbDown = ::onDislike,
                                onThumbUp = ::onLike,
                                onReport = ::onReportClick
                            )
                        }
                    } else loadError?.let {
                        Text(text = "Could not load the questions: $it", modifier = Modifier.padding(16.dp))
                    }
                }
                "Result" -> {
                    // correctAnswers counts only this session's right answers, unlike the stored
                    // counters updated per answer.
                    ResultScreen(correctAnswers, questions.size,manager,homeViewModel)
                }
            }
        }

        // Show Exit Dialog
        ExitQuizDialog(
            showDialog = showExitDialog,
            onDismiss = ::onDismissExit,
            onConfirm = ::onConfirmExit
        )

        // Reporting uses the question at the current index. The dialog closes once reportQuestion
        // has been called.
        ReportQuestionDialog(
            showDialog = showReportDialog,
            onDismiss = { showReportDialog = false },
            onReport = { reason ->
                homeViewModel.reportQuestion(questionID = questions[currentQuestionIndex]._id, remark = reason)
                showReportDialog = false

            }
        )
    }

    // Always enabled, so back never leaves directly. Leaving happens only through onConfirmExit.
    BackHandler(enabled = true) {
        showExitDialog=true
    }

}
