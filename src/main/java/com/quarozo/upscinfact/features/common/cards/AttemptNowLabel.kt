/*
 * Renders a bold grey "Attempt Now" text label; because it extends RowScope, it can only be called
 * inside a Row.
 */
package com.quarozo.upscinfact.features.common.cards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.AttemptNowLabel() {
    Text(
        text = "Attempt Now",
        color = Color(0xFF717171),
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
}
