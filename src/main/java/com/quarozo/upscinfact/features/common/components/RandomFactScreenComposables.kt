/*
 * Gives the "Get new fact" text as a RowScope lambda, which is the type a Material button's
 * content slot expects.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val getNewFactLabel: @Composable RowScope.() -> Unit = {
    Text("Get new fact")
}
