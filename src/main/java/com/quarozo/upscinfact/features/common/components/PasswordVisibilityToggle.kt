/*
 * Flips a shared Boolean Compose state on each call, so composables that read it recompose.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
