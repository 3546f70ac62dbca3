/*
 * Shows the end-of-quiz result. It turns the correct-answer count into a fraction that drives a
 * progress ring, and counts the centre number up from zero. When the screen first appears, it adds
 * the score to the stored preferences, logs a result event through the home view model and asks
 * the Play review manager for an in-app review. A 40 percent threshold decides the confetti,
 * wording and colours, and the button routes back to the home screen.
 */
package com.example.ndaexampractice.features.quiz.ui.components

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.play.core.review.ReviewManager
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.delay

/**
 * Expects totalQuestions to be the size of the quiz just finished. The ring's fraction and the
 * high-score threshold both use it as their denominator.
 */
@Composable
fun ResultScreen(
    correctAnswers: Int,
    totalQuestions: Int,
    reviewManager: ReviewManager,
    homeViewModel: HomeViewModel
) {
    // This is a 0–1 fraction, not a percent. For example, 7 correct of 10 gives 0.7, which is the
    // value the progress indicator expects.
    val scorePercentage = correctAnswers.toFloat() / totalQuestions
    // Tweens the ring over 1200 ms with an ease-out curve whenever scorePercentage changes, so a
    // new score moves smoothly instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = scorePercentage,
        animationSpec = tween(durationMillis = 1200, easing = FastOutSlowInEasing),
        label = ""
    )
    // Captured here because composition locals can only be read during composition. The review
    // listener below runs later and uses it as the host Activity.
    val context = LocalContext.current

    // Held with remember so the counting value survives recompositions. Without it, each
    // recomposition would reset the centre number to 0.
    val animatedScore = remember { mutableIntStateOf(0) }

    // Keyed on correctAnswers, so the count-up restarts only if the score passed in changes.
    LaunchedEffect(correctAnswers) {
        // Spreads about 100 ms across the steps. With 8 correct, each step waits 100/8 = 12 ms,
        // and the 9 values 0..8 take about 108 ms. With 0 correct, the divisor is raised to 1, so
        // the loop shows 0 once and waits 100 ms.
        val delayPerStep = 100L / correctAnswers.coerceAtLeast(1) // Avoid division by zero
        for (i in 0..correctAnswers) {
            animatedScore.intValue = i
            delay(delayPerStep)
        }
    }


    // Record the score and trigger the review flow
    LaunchedEffect(Unit) {
        // Runs once each time this screen enters composition. Every entry adds this quiz's correct
        // answers to the stored running total.
        AppSharedPreference.USER_SCORE +=correctAnswers
        // Uses the stored quiz type to pick the event name, so the practice-set and category flows
        // are logged separately. The score text travels in value.
        homeViewModel.storeEvent(
            event = if (AppSharedPreference.QUIZ_TYPE=="practice_set") "practice_set_result" else "category_quiz_result",
            type = "open",
            value = "Score $correctAnswers/$totalQuestions"
        )
        // The review flow needs two steps. First, requestReviewFlow fetches a ReviewInfo
        // asynchronously; only when that task succeeds can the review be launched with it.
        val managerInfoTask = reviewManager.requestReviewFlow()
        managerInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                // The context must be an Activity, or this cast throws. If the earlier request
                // fails, nothing is launched and the screen is unaffected.
                reviewManager.launchReviewFlow(context as Activity, reviewInfo)
                    .addOnCompleteListener { _ ->
                        // Review flow ended (user may or may not have rated)
                    }
            }
        }
    }

    // Compares an Int against a Double threshold. With 10 questions, the threshold is 4.0, so 4 or
    // more correct counts as a high score and 3 does not.
    val isHighScore = correctAnswers >= totalQuestions * 0.4

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF6F6F6)),
        contentAlignment = Alignment.Center
    ) {
        // The enter transition slides the card down from one full height above (offset -it) while
        // fading it in over 1000 ms.
        AnimatedVisibility(
            visible = true,
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(animationSpec = tween(1000)),
            exit = fadeOut(animationSpec = tween(500)),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White, shape = RoundedCornerShape(24.dp))
                    .padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // For excellent score, show confetti
                if (isHighScore) {
                    // Loads the confetti animation from raw resources. The composition is null
                    // until loading finishes, and the animation shows once it is ready.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.confetti))
                    // Plays the confetti three times and then stops, rather than looping for as
                    // long as the screen is shown.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(100.dp),
                        iterations = 3
                    )
                }

                // Title
                Text(
                    text = if (isHighScore) "🎉 Excellent!" else "Quiz Completed!",
                    style = MaterialTheme.typography.h4.copy(
                        fontWeight = FontWeight.Bold,
                        color = if (isHighScore) Color(0xFF4C8056) else Color(0xFF252323),
                        fontSize = 26.sp
                    ),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(18.dp))

                // Circular animated score
                Box(contentAlignment = Alignment.Center) {
                    // Driven by animatedProgress rather than scorePercentage, so the ring follows
                    // the tween. Green marks a high score and amber a lower one.
                    CircularProgressIndicator(
                        progress = animatedProgress,
                        modifier = Modifier.size(120.dp),
                        color = if (isHighScore) Color(0xFF4C8056) else Color(0xFFF5A623),
                        strokeWidth = 10.dp,
                        strokeCap = StrokeCap.Round
                    )
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Shows the counting value, not correctAnswers. It reaches the real score
                        // only when the count-up loop finishes.
                        Text(
                            text = "${animatedScore.intValue}",
                            style = MaterialTheme.typography.h3.copy(
                                fontWeight = FontWeight.Bold,
                                fontSize = 36.sp,
                                color = if (isHighScore) Color(0xFF4C8056) else Color(0xFF252323)
                            )
                        )

                        Text(
                            text = "of $totalQuestions",
                            style = MaterialTheme.typography.subtitle1.copy(color = Color.Gray)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))


                // Subtitle
                Text(
                    text = if (isHighScore) "Fantastic! Keep it up 👏" else "You scored $correctAnswers out of $totalQuestions",
                    style = MaterialTheme.typography.body1.copy(color = Color.DarkGray, fontSize = 16.sp),
                    textAlign = TextAlign.Center
                )

                // The button below clears nothing itself. It asks AppRouter to go to the home
                // screen, and the score has already been saved by the launch effect.
                Spacer(modifier = Modifier.height(32.dp))

                // Action Button
                Button(
                    onClick = { AppRouter.navigateTo(Screen.HomeScreen)},
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .height(56.dp)
                        .width(200.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = if (isHighScore) Color(0xFF4C8056) else Color(0xFF252323)
                    )
                ) {
                    Text(text = "Back to Home", color = Color.White)
                }
            }
        }
    }
}
