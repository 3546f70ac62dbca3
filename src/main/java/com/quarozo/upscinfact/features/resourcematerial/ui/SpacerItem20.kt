/*
 * Provides a lazy-list item body that is an empty Spacer 20 dp tall, the smallest of the fixed
 * vertical gaps.
 */
package com.quarozo.upscinfact.features.resourcematerial.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The getter returns a new lambda each time it is read, and the Spacer sets only height.
 */
internal val spacerItem20 : @Composable() LazyItemScope.() -> Unit
	get() = { Spacer(modifier = Modifier.height(20.dp)) }
