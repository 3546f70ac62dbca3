/*
 * Shared callback for any place that needs a () -> Unit action; invoking it does nothing.
 */
package com.quarozo.upscinfact.features.profile.ui

internal object EmptyCategoryAction : () -> Unit {
    override fun invoke() {
    }
}
