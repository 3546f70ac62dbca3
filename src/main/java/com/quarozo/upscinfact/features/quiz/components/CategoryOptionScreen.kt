/*
 * Shows a two-card grid where the user picks Quiz or Facts, inside a Material scaffold with a
 * toolbar and a navigation drawer fed by HomeViewModel. CategoryOptionScreen builds the card list
 * and the scaffold, then hands each card to GridItemCardForEachCategory, which routes through
 * AppRouter to the practice or random-fact screen. The drawer opens from the toolbar's second
 * callback and closes after a drawer item asks HomeViewModel to navigate, while the system back
 * key always returns to the home screen.
 */
package com.quarozo.upscinfact.features.quiz.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

@Composable
fun CategoryOptionScreen(
    homeViewModel: HomeViewModel = viewModel()
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Rebuilt on every recomposition; the "Quiz" label also decides routing in
    // GridItemCardForEachCategory, so renaming it changes where that card leads.
    val gridList = listOf(
        CategoryOptionScreenGridItem("Quiz",R.drawable.quiz),
        CategoryOptionScreenGridItem("Facts",R.drawable.random)
    )
    // Fed to drawerGesturesEnabled, so swiping works only while the drawer is open: a swipe can
    // close it but never open it, leaving the toolbar button as the only way in.
    val isdrawerOpen = scaffoldState.drawerState.isOpen
    Scaffold(scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(AppSharedPreference.RANDOM_TOPIC,
                {

                },{
                    // drawerState.open() is a suspend call that animates the drawer, so it must
                    // run in the composition-bound coroutine scope rather than directly in the
                    // click callback.
                    scope.launch {
                        scaffoldState.drawerState.open()
                    }
                })
        }, drawerContent = {
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(homeViewModel.navigationItemsList, onNavigationItemClicked = {
                homeViewModel.navigateToThisScreen(it.title)
                scope.launch {
                    // Navigation has already been requested on the line above; the close animation
                    // suspends, so it is launched separately and does not delay that request.
                    scaffoldState.drawerState.close()
                }
            })
        }, drawerGesturesEnabled = isdrawerOpen
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // Two fixed columns put both cards side by side in one row; this padding adds to the
            // Box's 16dp, giving a 32dp inset from the screen edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.padding(16.dp)
            ) {
                // Cards are looked up by index, so the grid shows exactly gridList.size cards in
                // list order.
                items(gridList.size) { index ->
                    GridItemCardForEachCategory(gridList[index],homeViewModel)
                }
            }
        }

    }
    // Enabled unconditionally, so back on this screen always goes to HomeScreen through AppRouter
    // rather than falling through to any other back handling.
    BackHandler(enabled = true){
        AppRouter.navigateTo(Screen.HomeScreen)
    }
}

/**
 * The clickable Card overload that takes onClick is marked experimental in Material, hence the
 * opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun  GridItemCardForEachCategory(
    item: CategoryOptionScreenGridItem, homeViewModel: HomeViewModel
) {

    // Exact string match: "Quiz" opens PracticeScreen and every other label, e.g. "Facts", opens
    // RandomFactScreen.
    Card(
        onClick = {
            AppRouter.navigateTo(if (item.text == "Quiz") Screen.PracticeScreen else Screen.RandomFactScreen)

        },
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
    ) {
        // Background is applied before padding, so the near-white gradient fills the whole card
        // while the icon and label sit 16dp inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFF2F1EB),
                            Color(0xFFF3F3F3)
                        )
                    )
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            Image(
                painterResource(item.icon),
                contentDescription = "Card Image",
                modifier = Modifier
                    .size(90.dp)
                    .padding(8.dp)
                    .clip(MaterialTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.height(8.dp))


            // Text
            Text(
                text = item.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize(),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
    }
}
