/*
 * Gives a lazy list a content type for each index by fetching items[index] and applying the
 * supplied function.
 */
package com.quarozo.upscinfact.features.common.components

import com.quarozo.upscinfact.utils.navigation.NavigationItem

internal class NavigationDrawerItemContentType(
    private val contentType: (NavigationItem) -> Any?,
    private val items: List<NavigationItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
