/*
 * Shows one fact for the topic held in AppSharedPreference.RANDOM_TOPIC, inside a scaffold with a
 * toolbar, a navigation drawer and back handling. A single remembered string drives the whole
 * screen: while it is empty a spinner shows, and once it is filled the screen shows an image
 * chosen from the topic, the text and a retry button. getRandomFact fills that string from a
 * coroutine, with either the fetched fact or an error message. Drawer clicks and logout are passed
 * to HomeViewModel, and the system back button returns to the home screen.
 */
package com.quarozo.upscinfact.features.common.components

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.RandomFactTopicwiseRequest
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun RandomFactScreen(
    model: HomeViewModel = viewModel()
) {
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // An empty string means a fetch is in flight. Any non-empty value, whether it is a fact or the
    // error message, ends the loading state.
    val randomFact = remember {
        mutableStateOf("")
    }
    // The Unit key makes the first fetch start once, when the screen enters composition, and not
    // again on each recomposition.
    LaunchedEffect(Unit){
        getRandomFact(coroutineScope, randomFact)
    }
    // Drawer swipe gestures are on only while the drawer is open, so a swipe can close it but not
    // open it. Opening goes through the toolbar's navigation icon.
    val isDrawerOpen = scaffoldState.drawerState.isOpen
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = "Random ${AppSharedPreference.RANDOM_TOPIC} Fact",
                logoutButtonClicked = { model.logout() },
                navigationIconClicked = { coroutineScope.launch { scaffoldState.drawerState.open() } },
            )
        },
        drawerContent = {
            NavigationDrawerHeader(
                emailId = model.emailId.value
            )
            NavigationDrawerBody(
                navigationDrawerItems = model.navigationItemsList,
                onNavigationItemClicked = {
                    Log.d("ComingHere", "inside_NavigationItemClicked")
                    Log.d("ComingHere", "${it.itemId} ${it.title}")
                    model.navigateToThisScreen(it.title)
                    coroutineScope.launch { scaffoldState.drawerState.close() }
                }
            )
        },
        drawerGesturesEnabled = isDrawerOpen,
        content = {
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
            ) {
                Box(modifier = Modifier.fillMaxSize()){
                    // Spinner while a fact is being loaded
                    if(randomFact.value.isEmpty())
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    else {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The image is picked from the same topic string that the title and
                            // the request use, so all three match.
                            ImageSquareInCenter(image = getImageByCurrentRandomTopic(AppSharedPreference.RANDOM_TOPIC))
                            Spacer(modifier = Modifier.height(20.dp))
                            Text(text = randomFact.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        bottom = 16.dp,
                                    ),
                                style = MaterialTheme.typography.subtitle1
                            )
                            // The button sits only in the non-empty branch, so it disappears while
                            // a fetch is running and cannot start a second overlapping request.
                            Button(
                                onClick = {
                                   randomFact.value = ""
                                    getRandomFact(coroutineScope, randomFact)

                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                            ) {
                                getNewFactLabel()
                            }
                        }

                    }
                }
            }

        },
    )
    SystemBackButtonHandler(onBackPressed = {
        AppRouter.navigateTo(Screen.HomeScreen)
    })

}

/**
 * Maps a topic to a drawable resource by exact, case-sensitive string match. For example, "Polity"
 * gives R.drawable.vote, while "polity", an empty string or any unknown topic falls through to
 * R.drawable.book.
 */
fun getImageByCurrentRandomTopic(randomTopic: String): Int{
    return when(randomTopic){
        "Economy" -> {
            R.drawable.economy
        }
        "Science" -> {
            R.drawable.science
        }
        "Polity" -> {
            R.drawable.vote
        }
        "National" -> {
            R.drawable.india
        }
        "Defence" -> {
            R.drawable.tank
        }
        "International" -> {
            R.drawable.earth
        }
        "Geography" -> {
            R.drawable.mountain
        }
        "Sports" -> {
            R.drawable.sports
        }
        "History" -> {
            R.drawable.history
        }
        "General" -> {
            R.drawable.general
        }
        else -> {
            R.drawable.book
        }
    }

}

/**
 * Fetches one fact for AppSharedPreference.RANDOM_TOPIC on Dispatchers.IO and writes it into
 * randomFact. On a failure a message takes the fact's place, so the button can try again.
 */
fun getRandomFact(
    coroutineScope: CoroutineScope,
    randomFact: MutableState<String>
) {
    // The request runs on Dispatchers.IO, off the main thread. Because it is launched in the
    // caller's composition scope, it is cancelled when the screen leaves composition. Each call
    // starts a separate coroutine.
    coroutineScope.launch(Dispatchers.IO) {
        try {
            // A new ApiService proxy is created from the shared Retrofit instance on every fetch.
            val service = RetrofitInstance.mRetrofit.create(ApiService::class.java)
            // The topic is read at request time, so a topic changed elsewhere before the button is
            // pressed changes what is requested.
            val body = RandomFactTopicwiseRequest(AppSharedPreference.RANDOM_TOPIC)
            val response = service.getRandomFactTopicwiseFromFacts(body)
            // A null anywhere in the chain throws here and is handled like any other failure.
            randomFact.value = response.body()?.data?.quiz?.fact!!
        } catch (e: Exception) {
            // Any failure lands here, including a network error, a parse error or the null case
            // from the !! line. Only the stack trace is logged.
            e.printStackTrace()
            // This text is non-empty, so the spinner is replaced by the message and the retry
            // button comes back.
            randomFact.value = "Could not load a fact. Try again."
        }
    }
}
