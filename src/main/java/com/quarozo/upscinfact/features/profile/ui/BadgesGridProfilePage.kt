/*
 * Fills the profile cell with a UserProfile built from the userName state plus level and score
 * from AppSharedPreference. Reading userName.value here subscribes the cell, so a committed new
 * name recomposes it.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quarozo.upscinfact.data.preference.AppSharedPreference

internal class BadgesGridProfilePage(
    private val userName: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        ProfilePage(
            UserProfile(
                userName.value,
                AppSharedPreference.CURRENT_LEVEL,
                AppSharedPreference.USER_SCORE
            )
        )
    }
}
