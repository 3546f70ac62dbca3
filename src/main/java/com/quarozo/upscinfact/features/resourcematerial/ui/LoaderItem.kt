/*
 * Provides a lazy-list item body that draws CommonLoader; the getter builds a fresh lambda on
 * every read.
 */
package com.quarozo.upscinfact.features.resourcematerial.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.quarozo.upscinfact.features.common.components.CommonLoader

internal val loaderItem : @Composable() LazyItemScope.() -> Unit
	get() = { CommonLoader() }
