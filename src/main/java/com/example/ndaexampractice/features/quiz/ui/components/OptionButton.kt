/*
 * Draws one quiz answer choice as a full-width pill-shaped row whose fill and text color follow
 * the selection and lock flags passed in. The caller owns all state: this row only reports taps
 * through onClick, and it stops taking taps once isAnswerLocked is true.
 */
package com.example.ndaexampractice.features.quiz.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

@Composable
fun OptionButton(
    optionText: String,
    isSelected: Boolean,
    isCorrect: Boolean,
    isAnswerLocked: Boolean,
    onClick: () -> Unit
) {
    val baseBackground = Color(0xFFF5F5F5)
    val selectedBackground = appPrimaryColor
    val correctBackground = Color(0xFF489E4C)
    val wrongBackground = Color(0xFFDA4141)

    // Order matters: once locked, the correct option wins over selection, then a selected wrong
    // option; before locking, only selection shows. Example: locked, selected and not correct
    // gives wrongBackground.
    val backgroundColor = when {
        isAnswerLocked && isCorrect -> correctBackground
        isAnswerLocked && isSelected && !isCorrect -> wrongBackground
        isSelected -> selectedBackground
        else -> baseBackground
    }

    // White text goes on every non-base fill, including a locked, selected wrong option, since
    // isSelected alone is enough.
    val textColor = when {
        isSelected || (isAnswerLocked && isCorrect) -> Color.White
        else -> Color.Black
    }

    // The background is drawn before the border, so the outline sits on top. The padding after
    // clickable lies inside the tap area, so the whole pill takes taps, and no ripple is shown.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(50)
            )
            .border(
                width = 1.dp,
                color = Color.LightGray,
                shape = RoundedCornerShape(50)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !isAnswerLocked,
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text the row's remaining width, so long option text wraps inside the
        // pill.
        Text(
            text = optionText,
            color = textColor,
            style = MaterialTheme.typography.body1,
            modifier = Modifier.weight(1f)
        )
    }
}
