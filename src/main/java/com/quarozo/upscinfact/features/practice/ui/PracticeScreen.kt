/*
 * Shows a numbered list of practice sets inside a scaffold that has a toolbar, a bottom navigation
 * bar and a navigation drawer. A launched effect fills the set list into state once. Inside the
 * content, a second effect keeps the loader up for at least half a second. The list appears only
 * after both are done. Drawer clicks are passed to the HomeViewModel, and back presses are routed
 * to the home screen through AppRouter.
 */
package com.quarozo.upscinfact.features.practice.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.CustomLoader
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.features.practice.components.ItemList
import com.quarozo.upscinfact.utils.navigation.AppBottomNavigation
import com.quarozo.upscinfact.utils.navigation.NavType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun PracticeScreen(model: HomeViewModel = viewModel()) {

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()



    // Null means the list has not been built yet, and the surface shows the loader while it is
    // null.
    val practiceSet = remember { mutableStateOf<List<Int>?>(null) }

    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            // If TOTAL_PRACTICE_SETS is 3, this gives [1, 2, 3]. If it is below 1, the range is
            // empty, so the list is empty rather than null.
            practiceSet.value = (1..AppSharedPreference.TOTAL_PRACTICE_SETS).toList()
        }
    }

    // Starts as PRACTICE so the bottom bar marks this tab as current.
    val selectedItem = remember {
        mutableStateOf(NavType.PRACTICE)
    }

    Scaffold(scaffoldState = scaffoldState, topBar = {
        AppToolbar(
            toolbarTitle = "Practice",
            logoutButtonClicked = {

            },
            navigationIconClicked = {
                scope.launch {
                    // open() suspends while the drawer animates, so it runs in the
                    // composition-bound scope and not in the click callback itself.
                    scaffoldState.drawerState.open()
                }
            })
    },
        bottomBar = {
            AppBottomNavigation(selectedItem)
        }, drawerContent = {
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(navigationDrawerItems = model.navigationItemsList, onNavigationItemClicked = {
                model.navigateToThisScreen(it.title)
                scope.launch { scaffoldState.drawerState.close() }
            })
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen,

        content = { innerPadding ->

            val loading = remember { mutableStateOf(true) }

            // Show the loader briefly before the practice sets appear
            LaunchedEffect(loading.value) {
                // The delay starts when the content first composes.
                delay(500)
                loading.value = false
            }

            // A surface container using the 'background' color from the theme
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                color = MaterialTheme.colors.background
            ) {
                // The loader stays up until both the delay and the list build have finished,
                // whichever ends later.
                if (loading.value || practiceSet.value == null) {
                    CustomLoader()
                } else {
                    practiceSet.value?.let {
                        ItemList(it, model)
                    }
                }
            }
            BackHandler(enabled = true) {
                // Back always goes to HomeScreen through the router, whatever screen came before.
                AppRouter.navigateTo(Screen.HomeScreen)
            }
        })
}
