/*
 * Click callback that switches the shared edit flag on, which makes the cell show the name field.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.runtime.MutableState

internal class EditModeOn(
    private val isEditMode: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isEditMode.value = true
    }
}
