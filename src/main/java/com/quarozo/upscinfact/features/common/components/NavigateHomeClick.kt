/*
 * Returns, rather than runs, a click handler that sends the app router to the home screen.
 */
package com.quarozo.upscinfact.features.common.components

import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen

fun navigateHomeClick() = {
    AppRouter.navigateTo(Screen.HomeScreen)
}
