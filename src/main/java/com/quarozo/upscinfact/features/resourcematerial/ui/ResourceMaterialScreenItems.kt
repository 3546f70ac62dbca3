/*
 * Holds four composable item bodies with a LazyItemScope receiver, each read once from a top-level
 * value, so lazy lists in this module can pass them to item().
 */
package com.quarozo.upscinfact.features.resourcematerial.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ResourceMaterialScreenItems {
  internal val spacer20: @Composable() LazyItemScope.() -> Unit = spacerItem20

  internal val spacer100: @Composable() LazyItemScope.() -> Unit = spacerItem100

  internal val loader: @Composable() LazyItemScope.() -> Unit = loaderItem

  internal val spacer60: @Composable() LazyItemScope.() -> Unit = spacerItem60
}
