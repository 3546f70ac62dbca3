/*
 * Shows a paged list of fact cards inside a scaffold with a toolbar and a navigation drawer. A
 * Pager over ConcreteFactsPagingSource is created once and collected into lazy paging items, which
 * drive both the loading spinner and the card list. The toolbar icon opens the drawer. Drawer
 * items pass their title to the view model and then close the drawer. The back button always goes
 * to the home screen.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler
import kotlinx.coroutines.launch

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner, so the screen and
 * its drawer share a single instance.
 */
@Composable
fun FactScrollScreen(model: HomeViewModel = viewModel()) {

    // State

    val state = rememberScaffoldState()
    // Drawer open and close are suspend calls, so click callbacks launch them in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()

    // Remembering the flow keeps one Pager across recompositions; without it each recomposition
    // would restart paging from the first page. With pageSize 15, the library's default first load
    // asks for 45 items.
    val items = remember {
        Pager(
            config = PagingConfig(pageSize = 15),
            pagingSourceFactory = { ConcreteFactsPagingSource() }
        ).flow
    }.collectAsLazyPagingItems()

    // Swipe gestures are enabled only while the drawer is open, so a closed drawer can be opened
    // only from the toolbar icon.
    val isOpen = state.drawerState.isOpen

    // Building the screen UI

    Scaffold(
        // Scaffold is the main holder of screen UI on each screen.
        scaffoldState = state,
        topBar = {
            AppToolbar(
                toolbarTitle = stringResource(R.string.facts),
                logoutButtonClicked = { model.logout() },
                navigationIconClicked = { scope.launch { state.drawerState.open() } }
            )
        },
        bottomBar = { },
        drawerGesturesEnabled = isOpen,
        drawerContent = {
            NavigationDrawerHeader(emailId = model.emailId.value)
            NavigationDrawerBody(
                navigationDrawerItems = model.navigationItemsList,
                onNavigationItemClicked = {
                    model.navigateToThisScreen(it.title)
                    scope.launch { state.drawerState.close() }
                }
            )
        },
        content = {
            // Page load
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The spinner shows whenever no items are loaded, including when the source yields
                // no facts at all.
                if(items.itemCount == 0) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center)
                    )
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 60.dp)
                    ) {
                        Column(modifier = Modifier.fillMaxWidth()) {
                            LazyColumn(modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally) {
                                // Null entries stand for positions not loaded yet and render
                                // nothing until their page arrives.
                                items (items) { fact ->
                                    fact?.let { factCardItem(it) }
                                }
                            }
                        }
                    }
                }
            }
        }
    )

    SystemBackButtonHandler {
        // Back always returns to the home screen.
        AppRouter.navigateTo(Screen.HomeScreen)
    }

}
