/*
 * Shows the terms-and-conditions page inside a Scaffold whose toolbar, navigation drawer and body
 * share one ScaffoldState and one coroutine scope. The toolbar callbacks log the user out through
 * HomeViewModel or open the drawer. A drawer item is routed through the view model and then closes
 * the drawer. The body holds a heading and a button that opens the published terms document
 * through the platform URI handler. The system back button is sent to the home screen.
 */
package com.quarozo.upscinfact.features.profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.HeadingTextComponent
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.navigation.SystemBackButtonHandler
import kotlinx.coroutines.launch

@Composable
fun TermsAndConditionsScreen(
    homeViewModel: HomeViewModel = viewModel()
) {
    // The handler comes from the composition, so the link is opened by whatever app the platform
    // picks for the URI, not rendered inside this screen.
    val uriHandler = LocalUriHandler.current
    // Drawer open and close are suspend calls, so they need a scope; this one is tied to the
    // screen's composition and is cancelled when the screen leaves it.
    val scope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // This value feeds drawerGesturesEnabled, so swipe gestures work only while the drawer is
    // open. The user can swipe it shut, but opening it takes the toolbar's menu action.
    val navigationDrawerState: Boolean = scaffoldState.drawerState.isOpen

    Scaffold(scaffoldState = scaffoldState, topBar = {
        AppToolbar(
            stringResource(id = R.string.terms_and_conditions_header),
            {
                // Logout is left entirely to the view model; this screen adds no navigation of its
                // own after it.
                homeViewModel.logout()
            },
            {
                scope.launch {
                    scaffoldState.drawerState.open()
                }
            }
        )
    }, drawerContent = {
        NavigationDrawerHeader(AppSharedPreference.USERNAME)
        NavigationDrawerBody(
            homeViewModel.navigationItemsList
        ) {
            // Navigation is requested first, and the close animation is launched without waiting,
            // so switching screens is not held up by the drawer.
            homeViewModel.navigateToThisScreen(it.title)
            scope.launch {
                scaffoldState.drawerState.close()
            }
        }
    },
        drawerGesturesEnabled = navigationDrawerState,
        content = {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(16.dp)

            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(20.dp))
                    HeadingTextComponent(stringResource(id = R.string.terms_and_conditions_header))
                    Spacer(modifier = Modifier.height(20.dp))
                    // The transparent background and empty content padding make the button read as
                    // a link, while the 48dp minimum height keeps it easy to tap.
                    Button(
                        onClick = {
                            uriHandler.openUri(
                                "https://docs.google.com/document/d/e/DOCUMENT_ID/pub"
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                            .heightIn(min = 48.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
                        contentPadding = PaddingValues()
                    ) {
                        Text(stringResource(id = R.string.terms_and_conditions))
                    }
                }
            }
            SystemBackButtonHandler {
                // This replaces the default back behaviour, so back always returns to the home
                // screen instead of leaving the app.
                AppRouter.navigateTo(Screen.HomeScreen)
            }

        })
}
