/*
 * Shows articles as a vertically scrolling list, wrapping each one in a card padded by 10 dp whose
 * body FactCardContent draws.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quarozo.upscinfact.data.models.Article

@Composable
fun FactListContent(
    facts: MutableState<List<Article>>
) {
    LazyColumn {
        // Reading facts.value during composition means assigning a new list to the state redraws
        // the list.
        items(facts.value) { article ->
            Card(modifier = Modifier
                .padding(10.dp)) {
                FactCardContent(article = article)
            }
        }
    }


}
