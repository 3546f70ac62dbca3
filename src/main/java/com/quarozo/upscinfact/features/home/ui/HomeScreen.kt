/*
 * Builds the home dashboard: a scaffold with a toolbar, bottom navigation and a side drawer, whose
 * body is a scrolling column holding a streak card, a daily practice card, a two-tile grid and one
 * card per subject. HomeScreen starts the dashboard load once and collects the view model's
 * dashboard state, so the subject cards appear once that state holds data with subjects. Each tap
 * on a card or tile first stores any choice in AppSharedPreference, then navigates through
 * AppRouter, and then records an event through storeEvent with the page name "home_page".
 */
package com.quarozo.upscinfact.features.home.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.example.ndaexampractice.data.models.DashboardDataResponseData
import com.example.ndaexampractice.data.models.SubjectItem
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.cards.DailyPracticeTestCard
import com.quarozo.upscinfact.features.common.cards.StudyStreakCard
import com.quarozo.upscinfact.features.common.components.AppToolbar
import com.quarozo.upscinfact.features.common.components.NavigationDrawerBody
import com.quarozo.upscinfact.features.common.components.NavigationDrawerHeader
import com.quarozo.upscinfact.features.common.dialogs.ExitAppDialog
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.common.Height
import com.quarozo.upscinfact.utils.navigation.AppBottomNavigation
import com.quarozo.upscinfact.utils.navigation.NavType
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(model: HomeViewModel = viewModel()) {

    val state = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Held as a MutableState and passed as a whole, so AppBottomNavigation can both read and
    // change the selected item, which starts at HOME.
    val navItemState = remember { mutableStateOf(NavType.HOME) }
    var showExitDialog by remember { mutableStateOf(false) }
    val dashboardData by model.dashboardData.collectAsState()

    // Keyed on Unit, this effect runs once when HomeScreen enters composition, not on each
    // recomposition; leaving and re-entering the screen starts it again.
    LaunchedEffect(Unit) {
        model.getDashboardDataForApp()
    }

    // Read again on every recomposition, so while the drawer is closed it can't be swiped open and
    // opens only through the toolbar's navigation icon.
    val drawerGesturesEnabled = state.drawerState.isOpen // Enable gestures only if the drawer is open
    // Drawer open and close are suspend calls, so both the toolbar icon and the drawer item
    // callback launch them in the remembered coroutine scope; the drawer callback ignores which
    // item was clicked and only closes the drawer.
    Scaffold(
        scaffoldState = state,
        topBar = {
            AppToolbar(
                "Home",
                logoutButtonClicked = {},
                navigationIconClicked = {
                    coroutineScope.launch { state.drawerState.open() }
                }
            )
        },
        bottomBar = {
            AppBottomNavigation(navItemState)
        },
        drawerContent = {
            // Drawer is included into the Scaffold slot
            NavigationDrawerHeader("UPSC Exam")
            NavigationDrawerBody(
                navigationDrawerItems = model.navigationItemsList,
                onNavigationItemClicked = {
                    coroutineScope.launch { state.drawerState.close() }
                }
            )
        },
        drawerGesturesEnabled = drawerGesturesEnabled,
        content = {
            Surface(
                modifier = Modifier.fillMaxSize().padding(it),
                color = MaterialTheme.colors.background
            )
            {
                // The Surface above applies the scaffold's inner padding, which keeps this list
                // from sitting under the top and bottom bars.
                QuizSetList(model, dashboardData)
            }
        })

    // Back on the home screen asks before the app closes.
    BackHandler(enabled = true) {
        // Enabled unconditionally, so every back press while this screen is composed sets the flag
        // instead of leaving the screen.
        showExitDialog = true
    }


    // The trailing lambda clears the flag when the dialog reports a dismiss, so the next back
    // press can show the dialog again.
    ExitAppDialog(showExitDialog) {
        showExitDialog = false
    }

}




@Composable
fun QuizSetList(
    homeViewModel: HomeViewModel,
    data: DashboardDataResponseData?,
) {
    // Nothing here is remembered, so the streak dates are loaded and filtered to this week again
    // on every recomposition of QuizSetList.
    val timestamps = homeViewModel.loadStreakDates()
    val streakDays = homeViewModel.getStreakDatesThisWeek(timestamps)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The current and best streak counts are read straight from AppSharedPreference, while
        // only the last-seven-days list comes from the view model.
        StudyStreakCard(
            streakDays = AppSharedPreference.CURRENT_DAY_STREAK,
            bestStreak = AppSharedPreference.MAX_DAY_STREAK,
            last7Days = streakDays
        )
        DailyPracticeTestCard {
            // The quiz type is stored before navigating, so the value is already in place when the
            // quiz screen opens.
            AppSharedPreference.QUIZ_TYPE = "daily_quiz"
            AppRouter.navigateTo(Screen.QuizScreen)
            homeViewModel.storeEvent("home_page","click","daily_practice_test")
        }
        Height(20)
        TabGrid(homeViewModel)
        Height(20)
        // The subject section is skipped while the data or its subjects list is null, for example
        // before the first load finishes; the spacers around it still render.
        data?.subjects?.let {

            CategoryListWithInfo(
                categories = it,homeViewModel
            )
        }
        Height(20)
    }
}

@Composable
fun CategoryListWithInfo(categories: List<SubjectItem>,homeViewModel:HomeViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Subjects are shown in list order, spaced 14dp apart; an empty list gives an empty
        // column.
        categories.forEach { category ->
            CategoryCardWithInfo(category,homeViewModel)
        }
    }
}

@Composable
fun CategoryCardWithInfo(category: SubjectItem,homeViewModel: HomeViewModel) {

    // The attempt count is shown with a trailing "+", as in the second text line below.
    val attemptCount=category.attemptCount
    val shape = RoundedCornerShape(16.dp)
        // Modifier order matters here: the border is drawn outside the clickable area's
        // background, and the clickable with a null indication reacts to taps without a ripple.
        Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.dp, Color(0xFFE6E9F0), shape = RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // The chosen subject is stored before navigating, then the subject name itself is
                // recorded as the event label.
                AppSharedPreference.CHOSEN_SUBJECT = category.subject
                AppRouter.navigateTo(Screen.SubjectCategoriesScreen)
                homeViewModel.storeEvent("home_page","click",category.subject)
            }
            .background(Color.White, RoundedCornerShape(16.dp)),
        shape = shape
    ) {

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon Placeholder
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        Color(0xFFF8F9FF),
                        RoundedCornerShape(12.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Every subject card loads the same fixed remote image with the same description,
                // whatever the subject.
                AsyncImage(
                    model = "https://icons.example/category.png",
                    contentDescription = "Category Name",
                    modifier = Modifier.size(32.dp)
                )
            }

            Spacer(modifier = Modifier.width(14.dp))

            // weight(1f) gives the text column whatever width is left after the 44dp icon box and
            // the 14dp spacer.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = category.subject,
                    color = Color(0xFF202244),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(3.dp))

                // For example, count 12 and attemptCount 300 show "12 Topics | 300+ submissions".
                Text(
                    text = "${category.count} Topics | ${attemptCount}+ submissions",
                    color = Color(0xFF6A6D7C),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

@Composable
fun TabGrid(homeViewModel: HomeViewModel) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Subtracting the 14dp row gap and halving makes two tiles fill the row exactly; a
        // maxWidth of 328dp gives (328 − 14) / 2 = 157dp per tile.
        val itemWidth = (maxWidth - 14.dp) / 2

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The tiles are taken from tabs by index, so tabs must hold at least two entries
                // or this throws IndexOutOfBoundsException.
                TabItemView(tabs[0],Color.LightGray, Modifier.width(itemWidth),homeViewModel)
                TabItemView(tabs[1],Color.LightGray, Modifier.width(itemWidth),homeViewModel)
            }
        }
    }
}

@Composable
fun TabItemView(tab: TabItem, borderColor: Color,modifier: Modifier = Modifier,homeViewModel: HomeViewModel) {

    // The caller's width comes first, then the fixed 98dp height; padding is applied last, so the
    // border, the click area and the white background all cover the full tile.
    Column(
        modifier = modifier
            .height(98.dp)
            .border(
            BorderStroke(2.dp, borderColor),
            shape = RoundedCornerShape(18.dp)
        ).clickable {
            // The action is chosen by the tab's string id; an id with no matching branch makes the
            // tap do nothing.
            when (tab.id) {
                "1" -> {
                    AppRouter.navigateTo(Screen.MonthlyPDFScreen)
                    homeViewModel.storeEvent("home_page","click","current_affairs_pdf")
                }
                "2" -> {
                    AppRouter.navigateTo(Screen.DailyFactsScreen)
                    homeViewModel.storeEvent("home_page","click","daily_questions")
                }
                "3" -> {
                    AppRouter.navigateTo(Screen.PracticeScreen)
                    homeViewModel.storeEvent("home_page","click","year_timeline")
                }
                "4"->{
                    AppRouter.navigateTo(Screen.PracticeScreen)
                    homeViewModel.storeEvent("home_page","click","learning_mode")
                }
            }
        }
            .background(Color.White, shape = RoundedCornerShape(18.dp))
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // iconRes must be a drawable resource id, since painterResource loads it synchronously.
        Image(
            painter = painterResource(id = tab.iconRes),
            contentDescription = tab.title,
            modifier = Modifier.size(38.dp)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Titles longer than two lines are cut off, which keeps text within the fixed 98dp tile
        // height.
        Text(
            text = tab.title,
            color = Color(0xFF1D2337),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
        )
    }
}


// Tabs shown in the home grid
val tabs = listOf(
    TabItem("1", "Current Affairs PDF", R.drawable.pdf),
    TabItem("2", "Daily Questions", R.drawable.calendar_2),

)
