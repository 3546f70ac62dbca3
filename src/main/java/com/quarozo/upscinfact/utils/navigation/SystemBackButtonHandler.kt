/*
 * Links Compose content to the system back button. SystemBackButtonHandler provides the current
 * lifecycle owner, cast to an activity, through a composition local. ComposableHandler reads that
 * local and registers one remembered callback while the dispatcher stays the same. The callback is
 * removed when the composable leaves composition or the dispatcher changes.
 */
package com.quarozo.upscinfact.utils.navigation

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalLifecycleOwner

/**
 * Defaults to null, so ComposableHandler does nothing unless a provider wraps it.
 */
private val LocalBackPressedDispatcher = staticCompositionLocalOf<OnBackPressedDispatcherOwner?> {
    null
}

@Composable
fun ComposableHandler(
    enabled: Boolean = true,
    onBackPressed: () -> Unit
) {

    val backDispatcherOwner = LocalBackPressedDispatcher.current ?: return

    val backDispatcher = backDispatcherOwner.onBackPressedDispatcher

    val backCallBack = remember {
        ComposableBackNavigationHandler(enabled)
    }

    DisposableEffect(backDispatcher) {
        backDispatcher.addCallback(backCallBack)
        onDispose {
            backCallBack.remove()
        }
    }

    // Set on every composition, so a back press runs the newest action, even before the effect.
    backCallBack.onBackPressed = onBackPressed

    // Rerun only when enabled changes.
    LaunchedEffect(enabled) {
        backCallBack.isEnabled = enabled
    }

}

@Composable
fun SystemBackButtonHandler(
    onBackPressed: () -> Unit
) {

    // The cast throws ClassCastException when the lifecycle owner is not a ComponentActivity.
    CompositionLocalProvider(
        LocalBackPressedDispatcher provides LocalLifecycleOwner.current as ComponentActivity
    ) {
        ComposableHandler(
            onBackPressed = { onBackPressed() }
        )
    }

}
