/*
 * Plain data for the profile screen: a user with a default empty level and zero score, and a badge
 * with its score threshold. Also holds the logout button's label, kept as one shared lambda.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

data class UserProfile(val username: String, val level: String = "", val score: Int = 0)

/** A badge, unlocked once the user's score reaches requiredScore. */
data class ProfileBadgesModel(val name: String, val icon: Int, val requiredScore: Int)

internal val logoutButtonContent: @Composable RowScope.() -> Unit = {
    Text("Logout")
}
