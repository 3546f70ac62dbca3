/*
 * Keeps composable lambdas for the facts screen, ready to pass as slot content: a bottom bar that
 * draws the empty FactScrollScreenBottomBar, and a builder for each article in a lazy list.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.data.models.Article

internal val factScrollBottomBar: @Composable () -> Unit = {
    FactScrollScreenBottomBar()
}

/**
 * Each Article gets its own Card, padded by 10 dp on every side, with FactCardContent inside.
 */
internal val factCardItem: @Composable LazyItemScope.(Article) -> Unit = { it ->
    Card(Modifier.padding(10.dp)) {
        FactCardContent(it)
    }
}

/** The facts screen's empty bottom bar. */
@Composable
internal fun FactScrollScreenBottomBar() {
}
