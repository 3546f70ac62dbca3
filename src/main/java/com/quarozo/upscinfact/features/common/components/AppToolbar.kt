/*
 * Draws the shared top bar in the app's primary colour with white content, and forwards its two
 * icon taps to the callbacks passed in.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

/**
 * The screens' top bar: the menu icon opens the drawer through navigationIconClicked, the action
 * icon calls logoutButtonClicked.
 */
@Composable
fun AppToolbar(
    toolbarTitle: String,
    logoutButtonClicked: () -> Unit,
    navigationIconClicked: () -> Unit,
) {
    TopAppBar(
        title = { Text(text = toolbarTitle) },
        backgroundColor = appPrimaryColor,
        contentColor = Color.White,
        navigationIcon = {
            IconButton(onClick = AppToolbarNavigationIconClick(navigationIconClicked)) {
                Icon(imageVector = Icons.Filled.Menu, contentDescription = "Menu")
            }
        },
        actions = {
            IconButton(onClick = logoutButtonClicked) {
                Icon(imageVector = Icons.AutoMirrored.Filled.Logout, contentDescription = "Logout")
            }
        }
    )
}
