/*
 * Draws a full-width primary button that shows centered text on a blue box and forwards clicks to
 * the caller's callback.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quarozo.upscinfact.R

/**
 * isEnabled defaults to false, so callers must pass true or the button stays disabled and ignores
 * clicks.
 */
@Composable
fun ButtonComponentPrimary(
    value: String,
    onButtonClicked: () -> Unit,
    isEnabled: Boolean = false
) {
    // A transparent button color and zero content padding let the inner blue Box cover the whole
    // rounded face. The blue comes from the Box, not the button colors.
    Button(
        onClick = { onButtonClicked.invoke() },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent
        ),
        contentPadding = PaddingValues()
    ) {
        // Both layers have a 48dp minimum height, so the Box matches the button unless the text
        // needs more room.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.my_blue_1))
                .heightIn(min = 48.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = value,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
