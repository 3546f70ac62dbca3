/*
 * Forwards the current lifecycle owner's ON_START and ON_STOP events to onOpen and onClose through
 * one observer, which is added when this composable enters composition. The observer is removed
 * when the composable leaves or the owner changes, and then a new one is added for the new owner.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/** Calls onOpen when the app comes to the foreground and onClose when it leaves it. */
@Composable
fun ObserveAppLifecycle(onOpen: () -> Unit, onClose: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is built once per owner. Reading the callbacks through rememberUpdatedState
    // makes it call the lambdas from the latest recomposition without being registered again.
    val open by rememberUpdatedState(onOpen)
    val close by rememberUpdatedState(onClose)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> open()
                Lifecycle.Event.ON_STOP -> close()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
