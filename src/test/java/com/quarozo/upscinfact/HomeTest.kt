/*
 * Tests the signed-in home dashboard and the ads preference it sets, drawer and bottom bar
 * navigation, and system back handling from several screens. The streak rules are checked by
 * calling HomeViewModel directly, with no UI, and reading the shared preferences it writes.
 * Because AppTest clears preferences and the router before each test, every test starts from an
 * empty, signed-out state.
 */
package com.quarozo.upscinfact

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeTest : AppTest() {

    @Test
    fun homeShowsTheDashboardSubjectsStreakDailyTestAndTabs() {
        signIn()
        launch()
        // Matched as a substring, since only the start of this label is pinned here. The loop
        // below also uses substring matching and takes the first match, so text shown in several
        // places still passes.
        waitFor("3 Topics | ", substring = true)
        for (text in listOf("History", "Geography", "Polity", "0 day streak", "Best: 0", "Daily Practice Test",
            "Attempt Now", "Current Affairs PDF", "Daily Questions")) {
            compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
        }
        // After home has loaded, the ads version preference must hold 2300.
        assertEquals(2300, AppSharedPreference.SHOW_ADS_BELOW_VERSION)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndTheBottomBarMarksItsTab() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        // The drawer is opened again through the Menu icon before each pick, on whichever screen
        // is current.
        clickIcon("Menu")
        click("Privacy Policy")
        waitUntil { currentScreen() == Screen.PrivacyPolicyScreen }
        clickIcon("Menu")
        click("Profile")
        waitUntil { currentScreen() == Screen.ProfileScreen }
        clickIcon("Menu")
        // The home item is found by its icon's content description rather than by text.
        clickIcon("Home Screen")
        waitUntil { currentScreen() == Screen.HomeScreen }
        click("Practice")
        waitUntil { currentScreen() == Screen.PracticeScreen }
        // Matching isSelectable picks the bottom bar tab out of other nodes that carry the same
        // text, and confirms that only the Practice tab is marked.
        compose.onNode(hasText("Practice") and isSelectable()).assertIsSelected()
        compose.onNode(hasText("Home") and isSelectable()).assertIsNotSelected()
    }

    @Test
    fun systemBackLeavesEachScreenForHomeAndHomeAsksBeforeClosing() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        // Each of these screens must return to the dashboard on a system back press.
        for (screen in listOf(Screen.RandomCategoriesScreen, Screen.PracticeScreen, Screen.DailyFactsScreen)) {
            compose.runOnUiThread { AppRouter.navigateTo(screen) }
            compose.waitForIdle()
            pressBack()
            waitFor("Daily Practice Test")
        }
        // Back on the home screen opens the exit dialog instead of leaving.
        pressBack()
        waitFor("Exit app?")
    }

    @Test
    fun streakRules() {
        // lastDate sets LAST_STREAK_DATE to the date daysAgo days before today, or to an empty
        // string when daysAgo is null, and sets the current streak.
        val model = HomeViewModel()
        val today = LocalDate.now()
        fun lastDate(daysAgo: Long?, streak: Int) {
            AppSharedPreference.LAST_STREAK_DATE = daysAgo?.let { today.minusDays(it).toString() } ?: ""
            AppSharedPreference.CURRENT_DAY_STREAK = streak
        }

        lastDate(null, 0); model.updateStreakAfterQuiz()
        assertEquals("no earlier date starts at 1", 1, AppSharedPreference.CURRENT_DAY_STREAK)
        AppSharedPreference.MAX_DAY_STREAK = 4
        // Worked case: a last date of yesterday with a streak of 4 gives 5, raises the best from 4
        // to 5, and moves the last date to today.
        lastDate(1, 4); model.updateStreakAfterQuiz()
        assertEquals("yesterday adds a day", 5, AppSharedPreference.CURRENT_DAY_STREAK)
        assertEquals("the best follows", 5, AppSharedPreference.MAX_DAY_STREAK)
        assertEquals(today.toString(), AppSharedPreference.LAST_STREAK_DATE)
        // A last date of today with a streak of 0 gives 1. A gap of three days with a streak of 7
        // drops back to 1 and leaves the best at 5.
        lastDate(0, 0); model.updateStreakAfterQuiz()
        assertEquals("today again keeps at least 1", 1, AppSharedPreference.CURRENT_DAY_STREAK)
        lastDate(3, 7); model.updateStreakAfterQuiz()
        assertEquals("a gap starts again", 1, AppSharedPreference.CURRENT_DAY_STREAK)
        assertEquals("the best is kept", 5, AppSharedPreference.MAX_DAY_STREAK)

        // On app open, a last date of yesterday keeps the streak at 3, while a last date two days
        // back resets it to 0.
        lastDate(1, 3); model.validateStreakOnAppOpen()
        assertEquals("yesterday keeps the streak on open", 3, AppSharedPreference.CURRENT_DAY_STREAK)
        // old holds the 40 days from 40 days ago up to yesterday. Adding tomorrow and an
        // unparsable entry checks that loadStreakDates keeps only the 30 latest past dates, from
        // 30 days ago through yesterday.
        val old = (40L downTo 1).map { today.minusDays(it).toString() }
        AppSharedPreference.STREAK_DATES = (old + today.plusDays(1).toString() + "not-a-date").joinToString(",")
        lastDate(2, 3); model.validateStreakOnAppOpen()
        assertEquals("older than yesterday resets on open", 0, AppSharedPreference.CURRENT_DAY_STREAK)
        assertEquals("future and unparsable dropped, last 30 kept", old.takeLast(30).toSet(), model.loadStreakDates())

        // dayOfWeek runs from Monday as 1 to Sunday as 7, so the remainder after dividing by 7 is
        // the number of days back to the latest Sunday. For a Wednesday that is 3, and for a
        // Sunday it is 0, which is today.
        val sunday = today.minusDays((today.dayOfWeek.value % 7).toLong())
        // The Saturday before this Sunday is dropped, and the Saturday six days after it is kept,
        // so the week runs from Sunday to Saturday.
        val marked = model.getStreakDatesThisWeek(setOf(sunday.toString(), sunday.minusDays(1).toString(), sunday.plusDays(6).toString()))
        assertEquals("only this week's Sunday to Saturday", setOf(sunday.toString(), sunday.plusDays(6).toString()), marked)
    }
}
