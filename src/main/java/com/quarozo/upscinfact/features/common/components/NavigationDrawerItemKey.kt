package com.quarozo.upscinfact.features.common.components

import com.quarozo.upscinfact.utils.navigation.NavigationItem

/**
 * Maps a LazyColumn index to the key of the navigation item at that position.
 */
internal class NavigationDrawerItemKey(
    private val key: (NavigationItem) -> Any?,
    private val items: List<NavigationItem>,
) : (Int) -> Any? {
    /**
     * Index must follow items' order; an out-of-range index throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
