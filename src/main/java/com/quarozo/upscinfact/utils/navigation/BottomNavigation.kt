/*
 * Draws a four-tab bottom bar (home, practice, rank, profile) whose selected tab lives in a
 * MutableState<NavType> passed in by the caller. A tap first writes that tab's NavType into the
 * state and then asks AppRouter to navigate to the matching Screen. Because the state is read
 * during composition, that write recomposes the bar, so the selected flag, icon and label colour
 * all switch together. BottomNavIcon draws each icon and tints it by comparing the tab's own
 * NavType with the current one.
 */
package com.quarozo.upscinfact.utils.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.ui.theme.appPrimaryColor

/**
 * The bar highlights a tab only from navItemState, never from the router's current screen. If
 * navigation happens elsewhere without updating this state, the bar keeps showing the old tab. The
 * caller owns the state, so anything else that reads it recomposes on a tap as well.
 */
@Composable
fun AppBottomNavigation(
    navItemState: MutableState<NavType>,
    model: HomeViewModel = viewModel()
) {
    // Each item checks navItemState.value against its own NavType three times: for selected, for
    // the icon resource and for the label colour. A new or changed tab must keep all three in
    // step. For example, tapping Rank stores RANK, so Rank shows the filled compass and an
    // appPrimaryColor label, while the other three show outline icons and onSurface labels.
    BottomNavigation(
        modifier = Modifier.height(60.dp),
        backgroundColor = MaterialTheme.colors.surface,
        content = {

            BottomNavigationItem(
                selected = navItemState.value == NavType.HOME,
                onClick = {
                    navItemState.value = NavType.HOME
                    AppRouter.navigateTo(Screen.HomeScreen)

                },
                icon = {
                    BottomNavIcon(
                        imageRes = if (navItemState.value == NavType.HOME)R.drawable.t3_ic_home_fill else R.drawable.t3_ic_home,
                        home = NavType.HOME,
                        value = navItemState.value
                    )

                },
                label = {
                    Text(
                        text = stringResource(R.string.home),
                        color = if(navItemState.value==NavType.HOME) appPrimaryColor else MaterialTheme.colors.onSurface
                    )
                }
            )

              BottomNavigationItem(
                selected = navItemState.value == NavType.PRACTICE,
                onClick = {

                    navItemState.value = NavType.PRACTICE
                    AppRouter.navigateTo(Screen.PracticeScreen)

                },
                icon = {
                BottomNavIcon(
                     imageRes = if(navItemState.value==NavType.PRACTICE) R.drawable.level_v1_filled else R.drawable.level_v1_unfille,
                       home = NavType.PRACTICE,
                    value = navItemState.value)

                },
                label = {
                    Text(
                        text = stringResource(R.string.practice),
                        color = if(navItemState.value==NavType.PRACTICE) appPrimaryColor else MaterialTheme.colors.onSurface
                    )
                }
            )
            BottomNavigationItem(
                selected = navItemState.value == NavType.RANK,
                onClick = {
                    navItemState.value = NavType.RANK
                    AppRouter.navigateTo(Screen.LeaderboardScreen)
                },
                icon = {
                    BottomNavIcon(imageRes =   if (navItemState.value == NavType.RANK) R.drawable.t3_ic_compass_fill else R.drawable.t3_ic_compass,NavType.RANK,navItemState.value) },

                label = {
                    Text(
                        text = stringResource(R.string.rank),
                        color = if(navItemState.value==NavType.RANK) appPrimaryColor else MaterialTheme.colors.onSurface
                    )
                }
            )


            BottomNavigationItem(
                selected = navItemState.value == NavType.PROFILE,
                onClick = {

                    navItemState.value = NavType.PROFILE
                    AppRouter.navigateTo(Screen.ProfileScreen)

                },
                icon = {

                    BottomNavIcon(imageRes =if (navItemState.value == NavType.PROFILE) R.drawable.person_filled_3 else R.drawable.person_outlined_3,home = NavType.PROFILE,value = navItemState.value)
                 },
                label = { Text(
                    text = stringResource(R.string.profile),
                    color = if(navItemState.value==NavType.PROFILE) appPrimaryColor else MaterialTheme.colors.onSurface
                ) }
            )
          }
    )
}


/**
 * home is the tab this icon belongs to and value is the tab currently selected. When they match,
 * the icon is tinted appPrimaryColor, otherwise onSecondary. Unselected labels use onSurface, so
 * an unselected icon and its label can differ in colour.
 */
@Composable
fun BottomNavIcon(imageRes: Int, home: NavType, value: NavType) {

    // Padding comes after the 24dp size, so it sits inside the box and the image is drawn in a 24
    // by 22 dp area. The tint replaces the drawable's own colours, which leaves the filled and
    // outline drawables differing only in shape. The content description is null, so only the
    // label Text gives each tab any text.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = null,
        modifier = Modifier
            .height(24.dp)
            .width(24.dp)
            .padding(bottom = 2.dp),
        colorFilter = ColorFilter.tint(if (value == home) appPrimaryColor else MaterialTheme.colors.onSecondary)
    )

}
