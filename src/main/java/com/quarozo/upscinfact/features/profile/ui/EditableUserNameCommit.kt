/*
 * Commit callback for the name field: it stores the entered text first, then clears edit mode so
 * the Edit button shows again.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.runtime.MutableState

internal class EditableUserNameCommit(
    private val userName: MutableState<String>,
    private val isEditMode: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(value: String) {
        userName.value = value
        isEditMode.value = false
    }
}
