/*
 * Turns the current route into the screen drawn for it. screenContent receives the
 * MutableState<Screen> that holds the route and tests it against each Screen type in turn. The
 * first matching branch calls that screen's composable, and setting the state's value swaps the
 * screen on the next recomposition.
 */
package com.quarozo.upscinfact.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quarozo.upscinfact.features.auth.ui.LoginScreen
import com.quarozo.upscinfact.features.common.components.FactScreen
import com.quarozo.upscinfact.features.common.components.FactScrollScreen
import com.quarozo.upscinfact.features.common.components.RandomCategoriesScreen
import com.quarozo.upscinfact.features.common.components.RandomFactScreen
import com.quarozo.upscinfact.features.dailyfacts.ui.DailyFactsScreen
import com.quarozo.upscinfact.features.home.ui.HomeScreen
import com.quarozo.upscinfact.features.home.ui.SubjectCategoriesScreen
import com.quarozo.upscinfact.features.leaderboard.ui.LeaderboardScreen
import com.quarozo.upscinfact.features.practice.ui.PracticeScreen
import com.quarozo.upscinfact.features.profile.components.FaqScreen
import com.quarozo.upscinfact.features.profile.components.PrivacyPolicyScreen
import com.quarozo.upscinfact.features.profile.components.TermsAndConditionsScreen
import com.quarozo.upscinfact.features.profile.ui.ProfileScreen
import com.quarozo.upscinfact.features.quiz.ui.QuizScreen
import com.quarozo.upscinfact.features.resourcematerial.ui.ResourceMaterialScreen

/**
 * A single lambda value rather than a function, so it can be handed to whatever hosts it as a
 * value that takes the route state.
 */
internal object MainAppScreens {
  /**
   * Reading currentState.value here makes this content recompose whenever the route changes. A
   * Screen matched by none of the branches draws nothing.
   */
  val screenContent: @Composable (MutableState<Screen>) -> Unit = { currentState: MutableState<Screen> ->
    val currentScreen = currentState.value
    if (currentScreen is Screen.TermsAndConditionsScreen) {
      // The if-else chain is checked top to bottom and stops at the first is-match; apart from the
      // monthly PDF branch, every branch calls its screen with no arguments.
      TermsAndConditionsScreen()
    } else if (currentScreen is Screen.LoginScreen) {
      LoginScreen()
    } else if (currentScreen is Screen.HomeScreen) {
      // Screen.HomeScreen is where LoginScreen sends the user after sign-in and where
      // systemBackClick returns.
      HomeScreen()
    } else if (currentScreen is Screen.FactScreen) {
      FactScreen()
    } else if (currentScreen is Screen.FactScrollScreen) {
      FactScrollScreen()
    } else if (currentScreen is Screen.QuizScreen) {
      QuizScreen()
    } else if (currentScreen is Screen.RandomFactScreen) {
      RandomFactScreen()
    } else if (currentScreen is Screen.LeaderboardScreen) {
      LeaderboardScreen()
    } else if (currentScreen is Screen.ProfileScreen) {
      ProfileScreen()
    } else if (currentScreen is Screen.FaqScreen) {
      FaqScreen()
    } else if (currentScreen is Screen.RandomCategoriesScreen) {
      RandomCategoriesScreen()
    } else if (currentScreen is Screen.PracticeScreen) {
      PracticeScreen()
    } else if (currentScreen is Screen.SubjectCategoriesScreen) {
      SubjectCategoriesScreen()
    } else if (currentScreen is Screen.MonthlyPDFScreen) {
      // The monthly PDF route reuses the resource material screen with fixed arguments and no back
      // button. This is the only branch that passes arguments.
      ResourceMaterialScreen(resourceType = "monthly_current_affairs", pageTitle = "Current Affairs PDF", showBottomBar = false)
    } else if (currentScreen is Screen.DailyFactsScreen) {
      DailyFactsScreen()
    } else if (currentScreen is Screen.PrivacyPolicyScreen) {
      // The legal pages come from the same route state as every other screen, so they replace the
      // whole content drawn here rather than opening over it.
      PrivacyPolicyScreen()
    }
  }
}
