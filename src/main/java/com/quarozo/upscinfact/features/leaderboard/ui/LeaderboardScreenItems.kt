/*
 * Provides one reusable lazy-list item, a blank spacer 100dp tall, typed as a LazyItemScope lambda
 * so it can be passed straight to item().
 */
package com.quarozo.upscinfact.features.leaderboard.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object LeaderboardScreenItems {
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(100.dp))
    }
}
