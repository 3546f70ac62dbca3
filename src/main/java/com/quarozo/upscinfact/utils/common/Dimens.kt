package com.quarozo.upscinfact.utils.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of [height] dp. */
@Composable
fun Height(height: Int) {
    Spacer(modifier = Modifier.height(height.dp))
}

/** Rounded corners of [radius] dp. */
fun Radius(radius: Int) = RoundedCornerShape(radius.dp)
