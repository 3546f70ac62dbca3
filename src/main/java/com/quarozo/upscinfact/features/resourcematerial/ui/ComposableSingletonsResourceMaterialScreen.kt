package com.quarozo.upscinfact.features.resourcematerial.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each field reads its getter once when the object initialises, so every use shares that one
 * lambda instance.
 */
internal object ComposableSingletonsResourceMaterialScreenKt {
  internal val lambda1: @Composable() LazyItemScope.() -> Unit = spacerItem20

  internal val lambda2: @Composable() LazyItemScope.() -> Unit = spacerItem100

  internal val lambda3: @Composable() LazyItemScope.() -> Unit = loaderItem

  internal val lambda4: @Composable() LazyItemScope.() -> Unit = spacerItem60
}
