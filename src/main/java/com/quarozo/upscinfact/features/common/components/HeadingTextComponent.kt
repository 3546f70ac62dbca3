/*
 * Draws a bold 24sp black heading centred across the whole width.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun HeadingTextComponent(value: String) {
    // TextAlign.Center needs fillMaxWidth; without it the Text is only as wide as its words and
    // the alignment has no room to act.
    Text(
        text = value,
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
