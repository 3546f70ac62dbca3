/*
 * Shows the question categories of the currently chosen subject as a scrollable list of cards.
 * SubjectCategoriesScreen asks HomeViewModel for the data once, collects its categoryData state,
 * and shows a loader until a non-empty list arrives, which CategoryGrid turns into one
 * CategoryCardV2 per item. Tapping a card writes the quiz type and category ID into
 * AppSharedPreference, switches AppRouter to the quiz screen, and logs the click through the view
 * model. CategoryCardWithLock draws the same card with a lock icon and only sets a caller-owned
 * flag when tapped.
 */
package com.quarozo.upscinfact.features.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.CommonTextLoader
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.example.ndaexampractice.data.models.CategoryItem
import kotlinx.coroutines.launch

@Composable
fun SubjectCategoriesScreen(
    homeViewModel: HomeViewModel = viewModel()
) {
    // Both the drawer open/close calls and the drawer gesture flag below depend on this one
    // scaffold state, so it must be remembered to survive recomposition.
    val scaffoldState = rememberScaffoldState()
    // Drawer open and close are suspend calls, so click callbacks launch them in this
    // composition-bound scope, which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Each new value emitted by the view model's categoryData triggers recomposition of the
    // content below; the value is nullable, so the list is read with a safe call.
    val categoryData = homeViewModel.categoryData.collectAsState()

    // Trigger fetch when screen opens
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition and is not repeated on
        // recomposition; leaving and re-entering the screen fetches again.
        homeViewModel.getCategoryDataForSubject()
    }

    // Read during composition, so it updates as the drawer opens or closes.
    val isDrawerOpen = scaffoldState.drawerState.isOpen

    // Drawer gestures are enabled only while the drawer is already open, so swiping can close it
    // but not open it; opening happens only through the toolbar navigation icon. The title is
    // whatever AppSharedPreference.CHOSEN_SUBJECT holds at composition time. Choosing a drawer
    // item asks the view model to navigate by the item's title and then closes the drawer.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AppToolbar(
                toolbarTitle = AppSharedPreference.CHOSEN_SUBJECT,
                logoutButtonClicked = {},
                navigationIconClicked = { scope.launch { scaffoldState.drawerState.open() } }
            )
        },
        drawerContent = {
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(
                navigationDrawerItems = homeViewModel.navigationItemsList,
                onNavigationItemClicked = { item ->
                    homeViewModel.navigateToThisScreen(item.title)
                    scope.launch { scaffoldState.drawerState.close() }
                }
            )
        },
        drawerGesturesEnabled = isDrawerOpen,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
            ) {
                // Extract the list from the response data
                val categories = categoryData.value?.list

                // A null value (nothing fetched yet) and an empty list are treated alike, so a
                // subject with no categories keeps showing the loader.
                if (categories == null || categories.isEmpty()) {
                    CommonTextLoader()
                } else {
                    CategoryGrid(categories = categories, homeViewModel = homeViewModel)
                }
            }

            BackHandler {
                // System back is intercepted and always routes to the home screen, rather than
                // popping to whatever screen came before.
                AppRouter.navigateTo(Screen.HomeScreen)
            }
        }
    )
}

@Composable
fun CategoryGrid(
    categories: List<CategoryItem>,
    homeViewModel: HomeViewModel
) {
    // A plain Column composes every card at once. Scrolling comes from the verticalScroll on the
    // parent column in SubjectCategoriesScreen.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Cards appear in the same order as the list from the response, spaced 14dp apart.
        categories.forEach { item ->
            CategoryCardV2(category = item, homeViewModel = homeViewModel)
        }
    }
}

@Composable
fun CategoryCardWithLock(
    category: CategoryItem,
    isShowPremiumPage: MutableState<Boolean>
) {
    // The whole card and the lock icon both set isShowPremiumPage to true. The caller owns that
    // state and decides what to show in response, so this card never navigates by itself. Because
    // the border comes before clickable, the clickable area includes the bordered edge.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFE6E9F0), shape = RoundedCornerShape(16.dp))
            .clickable { isShowPremiumPage.value = true }
            .background(Color.White, shape = RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFFF8F9FF), shape = RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = category.imageURL,
                    contentDescription = "Category Name",
                    modifier = Modifier.size(32.dp)
                )
            }

            Spacer(modifier = Modifier.width(14.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = category.name,
                    color = Color(0xFF202244),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(3.dp))
                // A null attemptCount falls back to 1; for example count 25 with attemptCount null
                // renders "25 Questions | 1+ submissions".
                Text(
                    text = "${category.count} Questions | ${category.attemptCount ?: 1}+ submissions",
                    color = Color(0xFF6A6D7C),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Image(
                painter = painterResource(R.drawable.lock_icon),
                contentDescription = "Lock Icon",
                modifier = Modifier
                    .clickable { isShowPremiumPage.value = true }
                    .size(30.dp)
            )
        }
    }
}

@Composable
fun CategoryCardV2(
    category: CategoryItem,
    homeViewModel: HomeViewModel
) {
    // indication = null removes the press ripple. The remembered MutableInteractionSource keeps
    // the same source across recompositions.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFE6E9F0), shape = RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Both preference values are written before navigation, so they already hold this
                // category's quiz type and ID when the route changes.
                AppSharedPreference.QUIZ_TYPE = "category_quiz"
                AppSharedPreference.CURRENT_CATEGORY_ID = category.categoryID
                AppRouter.navigateTo(Screen.QuizScreen)
                // Runs after the route switch and records the category name as the event label
                // under the "categories_screen" and "click" keys.
                homeViewModel.storeEvent("categories_screen", "click", category.name)
            }
            .background(Color.White, shape = RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFFF8F9FF), shape = RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Every card loads the same fixed image, whatever the category.
                AsyncImage(
                    model = "https://cdn.example/attachments/tickets/category_icon.png",
                    contentDescription = "Category Name",
                    modifier = Modifier.size(32.dp)
                )
            }

            Spacer(modifier = Modifier.width(14.dp))

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = category.name,
                    color = Color(0xFF202244),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(3.dp))
                // Uses the same subtitle format and null fallback as the locked card, so a null
                // attemptCount shows "1+ submissions".
                Text(
                    text = "${category.count} Questions | ${category.attemptCount ?: 1}+ submissions",
                    color = Color(0xFF6A6D7C),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
