/*
 * Stand-in for paging-compose's items(LazyPagingItems) list extension, which no served paging-compose has:
 * one list item per loaded or placeholder position, reading each item through LazyPagingItems.get so that
 * the next page loads as the list nears its end.
 */
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit,
) {
    items(count = items.itemCount, key = key?.let { items.itemKey(it) }) { index ->
        itemContent(items[index])
    }
}
