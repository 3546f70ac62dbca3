/*
 * One navigation entry: a title and description, an identifier, and a vector icon.
 */
package com.quarozo.upscinfact.utils.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class NavigationItem(
    val title: String,
    val description: String,
    val itemId: String,
    val icon: ImageVector
)
