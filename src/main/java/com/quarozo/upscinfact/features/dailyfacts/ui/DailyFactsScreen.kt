/*
 * Shows a paged list of daily questions inside a scaffold with a toolbar, a navigation drawer and
 * an empty bottom bar. The question pages come from DailyFactsViewModel, and the drawer items and
 * drawer navigation come from HomeViewModel. The paging refresh state and the item count together
 * choose one of three views: a loading message, a message for no items or a failed load, or the
 * list itself. The system back action is routed to the home screen through AppRouter.
 */
package com.quarozo.upscinfact.features.dailyfacts.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.DailyQuestionItem
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.dailyfacts.viewmodel.DailyFactsViewModel
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Both view models default to viewModel(), so they are scoped to the current ViewModelStoreOwner
 * unless a caller passes its own.
 */
@Composable
fun DailyFactsScreen(
    dailyFactsViewModel: DailyFactsViewModel = viewModel(),
    homeViewModel: HomeViewModel = viewModel()
) {

    val questionLazyPagingItems = dailyFactsViewModel.questions.collectAsLazyPagingItems()
    val refreshState = questionLazyPagingItems.loadState.refresh
    // The loading message shows only while nothing is loaded yet; with 20 cached items and a new
    // refresh in flight, the list stays visible instead.
    val isLoading = questionLazyPagingItems.itemCount == 0 && refreshState is LoadState.Loading
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Drawer gestures are enabled only while the drawer is open, so a swipe can close it but only
    // the toolbar button opens it.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = "Daily Questions",
                logoutButtonClicked = {

                }
            ) {
                // Opening the drawer is a suspend call, so it runs in the composition-bound scope.
                coroutineScope.launch {
                    scaffoldState.drawerState.open()
                }
            }
        },
        bottomBar = {
            BottomAppBar(
                content = {

                }
            )
        },
        drawerContent = {
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(
                navigationDrawerItems = homeViewModel.navigationItemsList,
                onNavigationItemClicked = {
                    homeViewModel.navigateToThisScreen(it.title)
                    coroutineScope.launch {
                        // The drawer is closed after the navigation request is handed to
                        // HomeViewModel.
                        scaffoldState.drawerState.close()
                    }
                }
            )
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen,
    ) {
        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                Text(text = "Loading Daily Questions...", color = Color.Gray)
            }
        } else if (questionLazyPagingItems.itemCount == 0) {
            // A failed first page is loaded again on a tap; an empty one has nothing to show.
            Box(modifier = Modifier.fillMaxSize().padding(16.dp).clickable { questionLazyPagingItems.retry() }, contentAlignment = Alignment.Center) {
                // With zero items, an Error refresh state gives the retry text; any other state,
                // such as NotLoading, gives the empty text.
                Text(
                    text = if (refreshState is LoadState.Error) "Could not load daily questions. Tap to try again." else "No daily questions yet.",
                    color = Color.Gray
                )
            }
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp)) {
                // Null entries, which paging yields for placeholders not yet loaded, draw nothing.
                items(questionLazyPagingItems) { question ->
                    if (question != null) {
                        DailyQuestionItem(question = question)
                    }
                }
            }
        }
    }

    // Back is always intercepted while this screen is composed and goes to the home screen rather
    // than the default back behaviour.
    BackHandler(enabled = true) {
        AppRouter.navigateTo(Screen.HomeScreen)
    }
}
