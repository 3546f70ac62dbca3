/*
 * Draws a full-width logout button for the badges grid, and a click runs LogoutAction against the
 * given HomeViewModel. Its label comes from logoutButtonContent, while the styling is set here:
 * transparent background, 10 dp rounded corners and 20 dp side padding.
 */
package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

internal class LogoutButtonCell(private val homeViewModel: HomeViewModel) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Empty content padding lets the label fill the button, and heightIn keeps the button at
        // least 48 dp tall even when the label is shorter. The LogoutAction is not remembered, so
        // each recomposition makes a new one.
        Button(
            onClick = LogoutAction(homeViewModel),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .heightIn(min = 48.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(),
            content = logoutButtonContent
        )
    }
}
