package com.quarozo.upscinfact.ui.theme

import androidx.compose.ui.graphics.Color

val appPrimaryColor = Color(0xFF3F51B5)

/** The same colour as an ARGB value, for platform calls such as the status bar colour. */
const val appPrimaryColorInt = 0xFF3F51B5

val ArmyGreen = Color(0xFF4B5320)
