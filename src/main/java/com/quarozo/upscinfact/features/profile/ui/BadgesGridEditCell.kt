/*
 * Shows the name field while isEditMode is true and an Edit button otherwise. The button's
 * callback turns edit mode on, and the field's commit callback stores the name and turns edit mode
 * off, so the cell flips back.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

internal class BadgesGridEditCell(
    private val userName: MutableState<String>,
    private val isEditMode: MutableState<Boolean>,
    private val homeViewModel: HomeViewModel
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        if (isEditMode.value) {
            // The remember keys are the state holders, not their values, so typing keeps reusing
            // one commit callback.
            EditableUserName(
                userName.value,
                remember(userName, isEditMode) { EditableUserNameCommit(userName, isEditMode) },
                homeViewModel
            )
        } else {
            EditButton(remember(isEditMode) { EditModeOn(isEditMode) })
        }
    }
}
