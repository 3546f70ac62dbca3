/*
 * Draws one quiz screen. It shows the question at currentQuestionIndex with thumbs up and down
 * buttons, a Report link, an optional category badge and the answer options, and once the answer
 * is locked it adds an explanation that appears word by word. The caller owns the questions,
 * index, responses and lock flag and changes them through onAnswerSelected and onNextClicked. The
 * only state kept here is the thumbs choice. AnimatedContent slides between questions in the
 * direction given by animationDirection, while a Next button stays pinned to the bottom.
 */
package com.quarozo.upscinfact.features.quiz.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.ndaexampractice.data.models.QuizQuestion
import com.example.ndaexampractice.features.quiz.ui.components.OptionButton
import com.quarozo.upscinfact.features.quiz.ui.components.NextButton
import com.quarozo.upscinfact.ui.theme.ArmyGreen
import com.quarozo.upscinfact.utils.common.Radius

import kotlinx.coroutines.delay

/**
 * Renders the current question and hands every answer tap to onAnswerSelected with the question
 * id, the option text and whether that text equals correctOption. It relies on the caller to store
 * the answer in responses and to set isAnswerLocked.
 */
@Composable
fun QuizContent(
    questions: List<QuizQuestion>,
    currentQuestionIndex: Int,
    selectedAnswerIndex: Int?,
    responses: Map<String, String>,
    isAnswerLocked: Boolean,
    onAnswerSelected: (String, String, Boolean) -> Unit,
    onNextClicked: () -> Unit,
    animationDirection: String,
    onThumbDown: () -> Unit, onThumbUp: () -> Unit,
    onReport: () -> Unit,
) {
    // currentQuestionIndex must lie in 0 until questions.size, so an empty list or an out-of-range
    // index throws here.
    val currentQuestion = questions[currentQuestionIndex]

    // A stored response takes priority over selectedAnswerIndex. With options ["A","B","C"] and
    // stored "B" the index is 1, and a stored text that matches no option gives -1, so no option
    // is highlighted.
    val currentResponse = responses[currentQuestion._id]
    val currentSelectedAnswerIndex =
        if (currentResponse != null) currentQuestion.options.indexOf(currentResponse) else selectedAnswerIndex

    // Remembered across recompositions but not tied to a question, so the rating carries over
    // until the Next button clears it.
    var thumbAction by remember { mutableStateOf<ThumbAction?>(null) }
    val isThumbUp = thumbAction == ThumbAction.UP
    val isThumbDown = thumbAction == ThumbAction.DOWN

    // The Box lets the Next row overlay the bottom of the scrolling question column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF1F1F1)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A new slide starts whenever currentQuestion is no longer equal to the previous
            // value. With "Next" the incoming page enters from its full width to the right and the
            // old one leaves to the left. Any other string reverses both directions.
            AnimatedContent(
                targetState = currentQuestion,
                transitionSpec = {
                    if (animationDirection == "Next") {
                        slideInHorizontally { it } + fadeIn() togetherWith
                                slideOutHorizontally { -it } + fadeOut()
                    } else {
                        slideInHorizontally { -it } + fadeIn() togetherWith
                                slideOutHorizontally { it } + fadeOut()
                    }
                }, label = ""
            ) { targetQuestion ->
                // The outgoing question keeps its own answer and lock while it slides out; only
                // the current one reads the live selection.
                val isCurrent = targetQuestion == currentQuestion
                // The outgoing question counts as locked once responses holds an entry for its id,
                // so its highlighted answer stays in place while it slides away.
                val isLocked = if (isCurrent) isAnswerLocked else responses.containsKey(targetQuestion._id)
                // The 70dp bottom padding reserves room so the end of the scrolled content does
                // not stay hidden under the overlaid Next row.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 70.dp)
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The color turns green and the scale grows to 1.3 while UP is chosen.
                            // Otherwise the icon is grey at scale 1, and both values animate
                            // between those targets.
                            val thumbUpColor by animateColorAsState(
                                targetValue = if (isThumbUp) Color(0xFF4CAF50) else Color(
                                    0xFFB0B0B0
                                ), label = "ThumbUpColor"
                            )
                            val scaleUp by animateFloatAsState(
                                targetValue = if (isThumbUp) 1.3f else 1f,
                                label = "ThumbUpScale"
                            )

                            // Tapping sets the local choice before calling onThumbUp. Tapping
                            // again keeps UP, because there is no toggle back to none, and tapping
                            // the other button replaces the choice.
                            IconButton(
                                onClick = {
                                    thumbAction = ThumbAction.UP
                                    onThumbUp()
                                },
                                modifier = Modifier.size(32.dp)
                            ) {
                                Icon(
                                    imageVector = if (isThumbUp) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp,
                                    contentDescription = "Thumbs Up",
                                    modifier = Modifier
                                        .size(28.dp)
                                        .graphicsLayer(
                                            scaleX = scaleUp,
                                            scaleY = scaleUp
                                        ),
                                    tint = thumbUpColor
                                )
                            }

                            Spacer(modifier = Modifier.width(2.dp))

                            // Mirrors the thumbs up styling, with an orange-red color for DOWN.
                            val thumbDownColor by animateColorAsState(
                                if (isThumbDown) Color(0xFFFF5722) else Color(
                                    0xFFB0B0B0
                                ), label = "ThumbDownColor"
                            )
                            val scaleDown by animateFloatAsState(
                                targetValue = if (isThumbDown) 1.3f else 1f,
                                label = "ThumbDownScale"
                            )

                            // Sets DOWN locally, then calls onThumbDown.
                            IconButton(
                                onClick = {
                                    thumbAction = ThumbAction.DOWN
                                    onThumbDown()
                                },
                                modifier = Modifier.size(32.dp)
                            ) {
                                Icon(
                                    imageVector = if (isThumbDown) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown,
                                    contentDescription = "Thumbs Down",
                                    modifier = Modifier
                                        .size(28.dp)
                                        .graphicsLayer(
                                            scaleX = scaleDown,
                                            scaleY = scaleDown
                                        ),
                                    tint = thumbDownColor
                                )
                            }
                        }


                        // Clip comes before clickable so the ripple follows the small shape. The
                        // padding comes after it, so the padded area is part of the tap target.
                        Text(
                            text = "Report",
                            modifier = Modifier
                                .clip(MaterialTheme.shapes.small)
                                .clickable { onReport() }
                                .padding(8.dp),
                            color = Color(0xFFFF5722),
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Renders targetQuestion rather than currentQuestion, so the outgoing page
                    // keeps its own text during the slide.
                    Text(
                        text = targetQuestion.question,
                        style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold),
                        textAlign = TextAlign.Left
                    )
                    // The badge is drawn only for a non-null category with visible characters.
                    if (!targetQuestion.category.isNullOrBlank()) {
                        Box(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clip(Radius(8))
                                .background(ArmyGreen)
                                .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp)
                        ) {
                            Text(
                                text = targetQuestion.category,
                                color = Color.White
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // For the current question, selection follows the computed index. For the
                    // outgoing one it compares the stored response text with each option.
                    // Correctness is computed again inside onClick from the same comparison.
                    targetQuestion.options.forEachIndexed { index, option ->
                        OptionButton(
                            optionText = option,
                            isSelected = if (isCurrent) currentSelectedAnswerIndex == index else responses[targetQuestion._id] == option,
                            isCorrect = option == targetQuestion.correctOption,
                            isAnswerLocked = isLocked,
                            onClick = {
                                val isCorrect = option == targetQuestion.correctOption
                                onAnswerSelected(targetQuestion._id, option, isCorrect)
                            }
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // The explanation appears only after the answer is locked, so it stays hidden
                    // while the user chooses.
                    if (isLocked) {
                        Text(
                            text = "Explanation",
                            modifier = Modifier.padding(top = 10.dp),
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                            textAlign = TextAlign.Left
                        )
                        WordByWordText(fullText = targetQuestion.explanation)
                    }
                }
            }
        }
        // Sits at the bottom of the Box, on top of the question column.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Enabled only after the answer is locked. onNextClicked runs first, then the thumbs
            // choice is reset so the next question starts unrated.
            NextButton(onClick = {
                onNextClicked()
                thumbAction = null
            }, modifier = Modifier.weight(1f),
                enabled = isAnswerLocked,
                currentQuestionIndex = currentQuestionIndex,
                totalQuestions = questions.size)
        }
    }
}


/**
 * Shows fullText one more word every delayPerWord milliseconds until the whole text is visible.
 * With "a b c" and the default 130 ms, the text is complete after 390 ms.
 */
@Composable
fun WordByWordText(fullText: String, delayPerWord: Long = 130L) {
    // Splits on single spaces, so repeated spaces yield empty words that still take a delay step.
    // An empty string yields one empty word, so the loop runs once.
    val words = fullText.split(" ")

    // Track how many words should be displayed
    var visibleWordCount by remember { mutableStateOf(0) }

    // Keyed on fullText, so a new explanation cancels the running loop and starts a new one from
    // zero.
    LaunchedEffect(fullText) {
        visibleWordCount = 0 // reset on new question
        // Each step waits first and then reveals, so nothing shows during the first delay.
        while (visibleWordCount < words.size) {
            delay(delayPerWord)
            visibleWordCount++
        }
    }

    // Joins the first visibleWordCount words back together with single spaces.
    val visibleText = words.take(visibleWordCount).joinToString(" ")

    Text(
        text = visibleText,
        modifier = Modifier.padding(top = 6.dp),
        style = MaterialTheme.typography.body1,
        textAlign = TextAlign.Left
    )
}
