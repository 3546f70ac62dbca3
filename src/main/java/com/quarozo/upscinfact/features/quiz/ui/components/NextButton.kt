/*
 * Provides two pill-shaped Compose buttons for the quiz screens. NextButton turns the caller's
 * zero-based question position into a Next or Finish label and greys itself out when disabled,
 * while CommonCustomButton is a plain green button whose label and click handler come from the
 * caller. Neither holds state, so every change comes from recomposing with new arguments.
 */
package com.quarozo.upscinfact.features.quiz.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.R

@Composable
fun NextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    currentQuestionIndex: Int,
    totalQuestions: Int
) {
    // The index is zero-based, so Finish appears only on the last question: with index 9 and total
    // 10, 9 + 1 equals 10. Any other pairing, including an index past the total, reads Next.
    val buttonText = if (currentQuestionIndex + 1 == totalQuestions) "Finish" else "Next"
    // Being disabled both blocks clicks and swaps the dark fill for gray; a 50 percent corner
    // radius turns the ends into full semicircles.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (enabled) Color(0xFF3C3939) else Color.Gray
        )
    ) {
        Text(
            text = buttonText,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
            color = Color.White
        )
        // The arrow is only shown while there are more questions to go
        if (currentQuestionIndex + 1 != totalQuestions) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = "Next",
                tint = Color.White
            )
        }
    }
}

@Composable
fun CommonCustomButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    // Unlike NextButton, the width is left to the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF4C8056))
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 4.dp),
            color = Color.White
        )
    }
}
