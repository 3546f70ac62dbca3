/*
 * Shows the FAQ list inside a Scaffold whose toolbar and navigation drawer are driven by
 * HomeViewModel. Questions and answers come from two string-array resources and are paired by
 * position. Each FaqItem keeps its own expanded flag, which a tap on the answer row flips to
 * switch between a two-line preview and the full text. A system back press routes to the home
 * screen.
 */
package com.quarozo.upscinfact.features.profile.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler
import kotlinx.coroutines.launch

@Composable
fun FaqScreen(homeViewModel: HomeViewModel = viewModel()){
    // The drawer's open and close calls are suspend functions, so the click callbacks launch them
    // in this composition-bound scope.
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = stringResource(R.string.faq_heading),
                logoutButtonClicked = { homeViewModel.logout() },
                navigationIconClicked = { scope.launch { scaffoldState.drawerState.open() } }
            )
        },
        drawerContent = {
            NavigationDrawerHeader(homeViewModel.emailId.value)
            NavigationDrawerBody(
                navigationDrawerItems = homeViewModel.navigationItemsList,
                onNavigationItemClicked = {
                    Log.d("ComingHere", "inside_NavigationItemClicked")
                    Log.d("ComingHere", it.itemId + " " + it.title)
                    homeViewModel.navigateToThisScreen(it.title)

                    scope.launch { scaffoldState.drawerState.close() }
                })
        },
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen, // enable gesture only when drawer state is open
        content = {
            val questions = stringArrayResource(R.array.faq_questions)
            val answers = stringArrayResource(R.array.faq_answers)
            LazyColumn(modifier = Modifier.padding(it).padding(8.dp)) {
                // Entries are matched by index, so the answers array needs at least as many
                // entries as questions; a shorter one throws when the missing index is reached,
                // and extra answers are never shown.
                items(questions.size) { index -> FaqItem(questions[index], answers[index]) }
            }
        }
    )
    // Back always goes to HomeScreen through AppRouter rather than to whatever screen came before.
    SystemBackButtonHandler {
        AppRouter.navigateTo(Screen.HomeScreen)
    }
}
@Composable
fun FaqItem(question: String, answer: String) {
    // The flag is kept with remember, not rememberSaveable, so it is lost when a lazy item leaves
    // composition; an expanded answer scrolled far away can come back collapsed.
    var expanded by remember { mutableStateOf(false) }  // State to track expansion

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            ,

    ) {
        // Question Title
        Text(
            text = question,
            style = MaterialTheme.typography.h6,
            color = Color.Black,
        )
        Spacer(modifier=Modifier.height(4.dp))
        // The whole row is clickable, so tapping the answer text or the arrow both toggle the
        // item.
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(0.dp)
            .clickable {
                // This one flag drives both the line limit and which arrow icon is shown below.
                expanded = !expanded
            }) {
            Text(
                text = answer,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body1,
                maxLines = if (expanded) Int.MAX_VALUE else 2  // Expand or limit lines
            )
            // With a null contentDescription, accessibility services get no label for the arrow.
            Icon(
                if (expanded) Icons.Default.ArrowDropUp else Icons.Default.ArrowDropDown,
                contentDescription = null,
                tint = Color.Black
            )
        }

        Spacer(modifier=Modifier.height(4.dp))
        // Between the answer row and the next item this gives 4 + 10 + 1 + 10 + 4 = 29dp of
        // spacers, divider padding and divider line, before the Column's own 8dp padding.
        Divider(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp,vertical=10.dp)

            , color = Color.Gray,
            thickness = 1.dp)
        Spacer(modifier=Modifier.height(4.dp))
    }
}
