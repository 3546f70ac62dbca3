/*
 * Single shared navigation state: one observable current screen that any caller can replace.
 */
package com.quarozo.upscinfact.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object AppRouter {
    /**
     * Starts at LoginScreen; composables reading its value recompose when navigateTo replaces it.
     */
    var currentScreen: MutableState<Screen> = mutableStateOf(Screen.LoginScreen)

    fun navigateTo(destination: Screen) {
        currentScreen.value = destination
    }
}
