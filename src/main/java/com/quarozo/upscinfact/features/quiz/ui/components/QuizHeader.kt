/*
 * Draws one row above a quiz question, with the question position on the left and the answer
 * streak with a fire icon on the right.
 */
package com.quarozo.upscinfact.features.quiz.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.R

/** "Question n of total" (currentQuestionIndex is zero-based) and the running answer streak. */
@Composable
fun QuizHeader(currentQuestionIndex: Int, totalQuestions: Int, currentStreak: Int) {
    // SpaceBetween pushes the position text and the streak group to opposite edges of the
    // full-width row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The zero-based index is shifted by one for display, so index 0 with 10 questions reads
        // "Question 1 of 10".
        Text(
            text = "Question ${currentQuestionIndex + 1} of $totalQuestions",
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The "Streak" content description labels the icon for accessibility services and for
            // tests that look nodes up by description.
            Image(painter = painterResource(R.drawable.ic_fire), contentDescription = "Streak", modifier = Modifier.size(20.dp))
            // The count is shown as given, for example "Streak 0" before any answer.
            Text(text = "Streak $currentStreak", modifier = Modifier.padding(start = 4.dp))
        }
    }
}
