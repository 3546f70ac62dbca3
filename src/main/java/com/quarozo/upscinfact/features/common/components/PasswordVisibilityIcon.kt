/*
 * Holds an icon image and its content description, and draws them as a Material Icon when invoked.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class PasswordVisibilityIcon(
    private val iconImage: ImageVector,
    private val description: String,
) {
    /**
     * Emits UI, so it can only be called from a composable context.
     */
    @Composable
    fun invoke() {
        Icon(iconImage, description)
    }
}
