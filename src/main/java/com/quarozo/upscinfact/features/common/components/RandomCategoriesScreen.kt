/*
 * Shows a screen with a toolbar, a side drawer and a two-column grid of fixed topic cards. Tapping
 * a card stores its label in AppSharedPreference.RANDOM_TOPIC, then routes to
 * Screen.RandomFactScreen, so the chosen topic is passed through shared state rather than as an
 * argument. RandomCategoriesScreen builds the card list and scaffold, TwoColumnGrid places cards
 * by index, and GridItem draws one card and handles its tap. Logout and drawer item clicks go to
 * HomeViewModel, and the system back button routes to Screen.HomeScreen.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

/**
 * The model defaults to viewModel(), so callers that pass nothing share the instance scoped to the
 * current ViewModel owner.
 */
@Composable
fun RandomCategoriesScreen(
    model: HomeViewModel = viewModel()
) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // The labels are the exact strings written to RANDOM_TOPIC, so renaming one changes the topic
    // sent onward. List order is grid order, row by row: Geography and History form the first row.
    // The list is not remembered, so it is rebuilt on each recomposition.
    val cardsData = listOf(
        CardData(R.drawable.mountain, "Geography"),
        CardData(R.drawable.history, "History"),
        CardData(R.drawable.tank, "Defence"),
        CardData(R.drawable.vote, "Polity"),
        CardData(R.drawable.sports, "Sports"),
        CardData(R.drawable.science, "Science"),
        CardData(R.drawable.economy, "Economy"),
        CardData(R.drawable.india, "National"),
        CardData(R.drawable.earth, "International"),
        CardData(R.drawable.general, "General")
    )


    // Drawer gestures are enabled only while the drawer is open, so a swipe can close it but not
    // open it; the toolbar navigation icon is the way to open it.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = stringResource(R.string.randomCategories), logoutButtonClicked = {
                    model.logout()
                },
                navigationIconClicked = {
                    coroutineScope.launch {
                        // Opening the drawer is a suspending animation, so it runs in the
                        // remembered scope instead of in the click callback itself.
                        scaffoldState.drawerState.open()
                    }
                })
        },
        drawerContent = {
            NavigationDrawerHeader(AppSharedPreference.USERNAME)
            NavigationDrawerBody(
                navigationDrawerItems = model.navigationItemsList,
                onNavigationItemClicked = { navigationItems ->
                    model.navigateToThisScreen(navigationItems.title)
                    coroutineScope.launch { scaffoldState.drawerState.close() }
                }
            )
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues = paddingValues)
        ) {
            // The surface already applies the scaffold padding, so the grid only adds its own 16dp
            // content padding.
            TwoColumnGrid(cardsData)
        }

        // Enabled unconditionally, this catches every back press on this screen and routes to
        // HomeScreen instead of leaving the default back behaviour.
        BackHandler(enabled = true) {
            AppRouter.navigateTo(Screen.HomeScreen)
        }
    }


}

@Composable
fun TwoColumnGrid(cardsData: List<CardData>) {
    // With a fixed count of 2, the ten cards fill five rows, and each column takes half the width
    // left after padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2), // Two columns
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp)
    ) {
        // Items are addressed by index from 0 to size - 1, with no keys, so each slot is tied to
        // its position in the list.
        items(cardsData.size) { item ->
            GridItem(cardsData[item])
        }
    }
}

@Composable
fun GridItem(cardData: CardData) {
    // aspectRatio after fillMaxWidth makes each cell square. The equal 8dp padding after that
    // keeps the visible card square and leaves gaps between neighbours.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(8.dp),
        elevation = 20.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    // The topic is written before navigating, so it is already set when the next
                    // screen is composed.
                    AppSharedPreference.RANDOM_TOPIC = cardData.text
                    AppRouter.navigateTo(Screen.RandomFactScreen)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image is fixed at 80dp and clipped to the theme's medium shape, whatever the
            // card size.
            Image(
                painter = painterResource(cardData.imageRes),
                contentDescription = "Card Image",
                modifier = Modifier
                    .size(80.dp)
                    .clip(MaterialTheme.shapes.medium)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = cardData.text,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
