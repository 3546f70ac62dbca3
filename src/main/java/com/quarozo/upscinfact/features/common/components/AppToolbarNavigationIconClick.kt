/*
 * Wraps a callback as a function object that forwards each call unchanged.
 */
package com.quarozo.upscinfact.features.common.components

internal class AppToolbarNavigationIconClick(
    private val navigationIconClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigationIconClicked()
}
