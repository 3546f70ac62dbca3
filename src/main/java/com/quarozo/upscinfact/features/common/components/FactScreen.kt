/*
 * Shows a screen of facts fetched from the network inside a scaffold with a toolbar and a
 * navigation drawer. On first composition a launched effect starts a background coroutine that
 * writes either the fetched articles or a failure flag into two remembered states. The content
 * area reads those states to choose between error text, a spinner and a lazy list. Toolbar, drawer
 * and system back actions are handed to helper functions along with the view model, the coroutine
 * scope or the scaffold state.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.Article
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun FactScreen(model: HomeViewModel = viewModel()) {

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // The state object itself, not its value, is passed to the fetch function, so the coroutine's
    // write to value is what triggers recomposition here.
    var factsList = remember {
        mutableStateOf(emptyList<Article>())
    }
    val loadFailed = remember { mutableStateOf(false) }
    // With Unit as the key the effect runs once when the screen enters composition, not on each
    // recomposition; the fetch is launched in the remembered scope rather than the effect's own
    // scope.
    LaunchedEffect(Unit, block = {
        getLatestFactsThroughCoroutine(coroutineScope = coroutineScope, factsList = factsList, loadFailed = loadFailed)
    })
    // Drawer swipe gestures are enabled only while the drawer is open, so it can be swiped shut
    // but opens only through the toolbar's navigation icon.
    val isDrawerOpen = scaffoldState.drawerState.isOpen
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(stringResource(id = R.string.facts),
                logoutButtonClicked = { toolbarLogoutClick(model = model) }, navigationIconClicked = {
                    toolbarOpenDrawerClick(
                        coroutineScope,
                        scaffoldState
                    )
                })
        },
        bottomBar = {},
        drawerContent = (@Composable {
            NavigationDrawerHeader(emailId = model.emailId.value)
            // The clicked item is not passed on: drawerItemClick receives only the model, the
            // scope and the scaffold state.
            NavigationDrawerBody(
                model.navigationItemsList,
                onNavigationItemClicked = {
                    drawerItemClick(
                        model,
                        coroutineScope,
                        scaffoldState
                    )
                })
        }),
        drawerGesturesEnabled = isDrawerOpen,
        content = {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                // A failed fetch says so. An empty response leaves the spinner showing, since
                // nothing sets the list again.
                if (loadFailed.value) {
                    Text(text = "Could not load the facts.", modifier = Modifier.align(Alignment.Center))
                } else if (factsList.value.isEmpty()) {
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
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Called inside the LazyColumn builder, factsItems receives the
                                // current list and produces the rows.
                                factsItems(factsList.value)
                            }
                        }
                    }
                }
            }
        })
    SystemBackButtonHandler(onBackPressed = {
        systemBackClick()
    })
}

/**
 * Starts the fetch and returns at once; the result arrives later through the two state objects,
 * and only one of them is written per call.
 */
fun getLatestFactsThroughCoroutine(coroutineScope: CoroutineScope, factsList: MutableState<List<Article>>, loadFailed: MutableState<Boolean>) {
    // The IO dispatcher keeps the network call off the main thread.
    coroutineScope.launch(Dispatchers.IO) {
        try {
            // A new service is created from the shared Retrofit instance on every call.
            val retrofitService = RetrofitInstance.mRetrofit.create(ApiService::class.java)
            // The !! throws when the body or its articles are null; the catch below handles that
            // like any other failure: the list stays empty and loadFailed is set.
            factsList.value = retrofitService.getGeneralKnowledgeFacts().body()?.articles!!
        } catch (e: Exception) {
            e.printStackTrace()
            // The error branch is checked before the empty-list branch, so setting this flag
            // replaces the spinner with the error text.
            loadFailed.value = true
        }
    }
}
