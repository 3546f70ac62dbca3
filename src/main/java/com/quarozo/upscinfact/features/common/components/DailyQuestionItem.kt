/*
 * A card for a question model from another package, laid out top to bottom, with fixed 6dp gaps
 * above the answer and the explanation.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ndaexampractice.data.models.GetLatestQuestionsResponseDataQuestion
import com.quarozo.upscinfact.ui.theme.ArmyGreen

/** One daily question: the question, its correct answer, its category if any, and the explanation. */
@Composable
fun DailyQuestionItem(question: GetLatestQuestionsResponseDataQuestion) {
    // The vertical padding sits outside the card, so neighbouring cards in a list end up 12dp
    // apart.
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), elevation = 4.dp) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = question.question, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.subtitle1)
            Text(
                text = "Answer: ${question.correctOption}",
                color = ArmyGreen,
                modifier = Modifier.padding(top = 6.dp)
            )
            // Null, empty and whitespace-only categories all skip the line, so no blank gap
            // appears; the check also lets question.category be used as a non-null String below.
            if (!question.category.isNullOrBlank()) {
                Text(text = question.category, color = Color.Gray, style = MaterialTheme.typography.caption)
            }
            Text(
                text = question.explanation,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(top = 6.dp)
            )
        }
    }
}
