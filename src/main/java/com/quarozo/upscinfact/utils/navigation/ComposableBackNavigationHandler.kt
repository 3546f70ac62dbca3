/*
 * Back-press callback whose action is assigned after construction; if no action is set before a
 * back press, the press throws.
 */
package com.quarozo.upscinfact.utils.navigation

import androidx.activity.OnBackPressedCallback

internal class ComposableBackNavigationHandler(
    enabled: Boolean
) : OnBackPressedCallback(enabled) {
    lateinit var onBackPressed: () -> Unit
    override fun handleOnBackPressed() {
        onBackPressed()
    }
}
