/*
 * Shows a ranked leaderboard of users and their coins inside a scaffold with a toolbar, bottom
 * navigation and a navigation drawer driven by HomeViewModel. LeaderboardScreen holds the list and
 * a failure flag as remembered MutableState, starts the network fetch once, and passes both states
 * down to LeaderboardScreenComponent, which chooses between an error text, a loader and the list.
 * getLeaderboardDataThroughCoroutine writes into those same state objects from an IO coroutine,
 * and each write triggers recomposition. LeaderboardItem renders one row, numbering ranks by list
 * position and highlighting the row whose uid matches the signed-in user id.
 */
package com.quarozo.upscinfact.features.leaderboard.ui

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.LeaderboardUser
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.CustomLoader
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.AppBottomNavigation
import com.quarozo.upscinfact.utils.navigation.NavType
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LeaderboardScreen(homeViewModel: HomeViewModel = viewModel()) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Starting at RANK marks the leaderboard tab as selected in the bottom bar.
    val navItemState = remember { mutableStateOf(NavType.RANK) }
    // Held in remembered state so recompositions keep the fetched list; the fetch writes to this
    // same object, which is what makes the content switch from loader to list.
    val leaderboard = remember {
        mutableStateOf<List<LeaderboardUser>>(emptyList())
    }
    val loadFailed = remember { mutableStateOf(false) }
    // Keyed on Unit, so the fetch starts once per entry into composition rather than on every
    // recomposition. The request itself runs in the remembered scope, so it is cancelled when the
    // screen leaves composition.
    LaunchedEffect(Unit) {
        getLeaderboardDataThroughCoroutine(coroutineScope, leaderboard, loadFailed)
    }

    // Passed to drawerGesturesEnabled, so swipes only work to close a drawer that is already open;
    // opening it goes through the toolbar's navigation icon.
    val isOpen = scaffoldState.drawerState.isOpen

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = stringResource(id = R.string.leaderboard_header),
                logoutButtonClicked = { homeViewModel.logout() },
                navigationIconClicked = {
                    coroutineScope.launch {
                        // DrawerState.open suspends while the drawer animates, so it has to be
                        // launched from the click callback.
                        scaffoldState.drawerState.open()
                    }
                }
            )
        },
        bottomBar = {
            AppBottomNavigation(navItemState = navItemState)
        },
        drawerContent = {
            NavigationDrawerHeader(homeViewModel.emailId.value)
            NavigationDrawerBody(
                navigationDrawerItems = homeViewModel.navigationItemsList,
                onNavigationItemClicked = {
                    Log.d("ComingHere", "inside_NavigationItemClicked")
                    Log.d("ComingHere", "${it.itemId} ${it.title}")
                    homeViewModel.navigateToThisScreen(it.title)
                    coroutineScope.launch {
                        // Navigation is requested first, then the drawer is closed in the
                        // background.
                        scaffoldState.drawerState.close()
                    }
                }
            )
        },
        drawerGesturesEnabled = isOpen,
        content = {

            LeaderboardScreenComponent(
                leaderboard,
                homeViewModel,
                loadFailed
            )

        }
    )
    // System back always routes to the home screen from here.
    SystemBackButtonHandler {
        AppRouter.navigateTo(Screen.HomeScreen)
    }
}

/**
 * Failure takes precedence over any list content, and an empty list counts as still loading.
 */
@Composable
fun LeaderboardScreenComponent(
    leaderboard: MutableState<List<LeaderboardUser>>,
    homeViewModel: HomeViewModel,
    loadFailed: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The loader is shown until the leaderboard has been fetched; a failed fetch says so instead
        if (loadFailed.value) {
            Text(text = "Could not load the leaderboard.")
        } else if (leaderboard.value.isEmpty()) {
            // An empty list from the server also leaves the loader showing, since it keeps the
            // list empty.
            CustomLoader()
        } else {
            LazyColumn {
                // itemsIndexed gives zero-based indices, so the first entry is shown as Rank 1;
                // ranks follow the order the server returned, not the coin values.
                itemsIndexed(items = leaderboard.value, itemContent = {index,user ->
                    LeaderboardItem(user,index+1,homeViewModel)
                })
                item(content = LeaderboardScreenItems.bottomSpacer)
            }


        }
    }
}

/**
 * rank is the 1-based position supplied by the list; homeViewModel is read only for the current
 * user id.
 */
@Composable
fun LeaderboardItem(item: LeaderboardUser, rank: Int, homeViewModel: HomeViewModel) {
        val cardModifier = Modifier
            .fillMaxWidth()
            .padding(6.dp)
            .shadow(4.dp)
        val cardShape = MaterialTheme.shapes.medium
        // The signed-in user's own entry is highlighted
        val colorCurrentUser: Color = if (item.uid == homeViewModel.userId.value) {
            MaterialTheme.colors.primaryVariant
        } else {
            MaterialTheme.colors.surface
        }
        Card(modifier = cardModifier, shape = cardShape, backgroundColor = colorCurrentUser) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Capitalises only the first character with Locale.ROOT so the result does not
                    // depend on the device language: "alice" becomes "Alice", "Bob" stays as is
                    // and an empty name stays empty.
                    val itemName = item.name.replaceFirstChar {
                        if (it.isLowerCase()) {
                            it.titlecase(Locale.ROOT)
                        } else {
                            it.toString()
                        }
                    }
                    Text(
                        text = itemName,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Rank $rank",
                            style = MaterialTheme.typography.caption
                        )

                    }
                }
                // The weighted spacer takes all leftover width, pushing the coin count to the
                // right edge of the card.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "${item.coins}", style = MaterialTheme.typography.h6 )
                }
            }
        }

}

/**
 * Fetches the leaderboard on the IO dispatcher and replaces the whole list on success; any
 * exception is printed, the list keeps its previous value and loadFailed is set.
 */
fun getLeaderboardDataThroughCoroutine(
    coroutineScope: CoroutineScope,
    leaderboardList: MutableState<List<LeaderboardUser>>,
    loadFailed: MutableState<Boolean>
) {
        coroutineScope.launch(Dispatchers.IO) {
            try {
                // A service proxy is created from the shared Retrofit instance on every call.
                val retrofitService = RetrofitInstance.mRetrofit.create(
                    ApiService::class.java
                )

                Log.d("Leaderboard Data : ", retrofitService.toString())

                // The call runs on the IO dispatcher; Retrofit's body() is null when the HTTP
                // response is not successful.
                val response = retrofitService.getLeaderboard().body()
                // If the body, its data or its list is null, the non-null assertion throws a
                // NullPointerException, which the catch below turns into loadFailed = true.
                // Otherwise, for example, a list of 3 users replaces the state and the component
                // shows those three rows.
                leaderboardList.value = response?.data?.list!!
            } catch (e: Exception) {
                e.printStackTrace()
                // Nothing in this file clears the flag again, so the error text stays until this
                // remembered state is created anew.
                loadFailed.value = true
            }
        }



}
