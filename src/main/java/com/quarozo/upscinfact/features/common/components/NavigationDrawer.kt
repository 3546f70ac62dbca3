/*
 * Builds the side drawer: a coloured header showing the user's email, and a lazy list of
 * NavigationItem rows. Tapping a row in NavigationDrawerBody first asks HomeViewModel to open the
 * screen named by the item's title. It then passes the item to the caller, which can, for example,
 * close the drawer.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.ui.theme.appPrimaryColor
import com.quarozo.upscinfact.utils.navigation.NavigationItem

@Composable
fun NavigationDrawerHeader(emailId: String?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(appPrimaryColor)
            .padding(16.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        // A null email shows an empty header.
        Text(text = emailId.orEmpty(), color = Color.White, style = MaterialTheme.typography.h6)
    }
}

/**
 * Lists the drawer items; a tap opens the item's screen, then hands the item to
 * onNavigationItemClicked.
 */
@Composable
fun NavigationDrawerBody(
    navigationDrawerItems: List<NavigationItem>,
    onNavigationItemClicked: (NavigationItem) -> Unit,
) {
    // viewModel() returns the HomeViewModel already held by the current owner, so this is the same
    // instance that other screens under that owner use.
    val model: HomeViewModel = viewModel()
    val itemContent = NavigationDrawerItemContent(navigationDrawerItems) { item ->
        model.navigateToThisScreen(item.title)
        onNavigationItemClicked(item)
    }
    LazyColumn {
        // There is one lazy item per drawer entry; each index is handed to itemContent with the
        // item scope as its receiver.
        items(navigationDrawerItems.size) { index -> itemContent.invoke(this, index) }
    }
}

@Composable
fun NavigationItemRow(item: NavigationItem, onNavigationItemClicked: (NavigationItem) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onNavigationItemClicked(item) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = item.icon, contentDescription = item.description)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = item.title, style = MaterialTheme.typography.body1)
    }
}
