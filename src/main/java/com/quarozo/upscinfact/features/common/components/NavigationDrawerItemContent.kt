/*
 * Draws the navigation item at a list index as a row. The row gets the click callback directly, so
 * it reports which item was tapped.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quarozo.upscinfact.utils.navigation.NavigationItem

internal class NavigationDrawerItemContent(
    private val items: List<NavigationItem>,
    private val onNavigationItemClicked: (NavigationItem) -> Unit,
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        NavigationItemRow(
            item = items[index],
            onNavigationItemClicked = onNavigationItemClicked,
        )
    }

}
