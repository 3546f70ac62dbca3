/*
 * Effect result whose dispose does nothing, so the effect runs no cleanup when it leaves or
 * restarts.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.runtime.DisposableEffectResult

class EditableUserNameDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
