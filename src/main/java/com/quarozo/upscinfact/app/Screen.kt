package com.quarozo.upscinfact.app

/**
 * Each object is one destination. MainAppScreens draws nothing for an object that has no branch
 * there, so every object needs its own case.
 */
sealed class Screen {
    object HomeScreen : Screen()
    object FactScreen : Screen()
    object FactScrollScreen : Screen()
    object FaqScreen : Screen()
    object ProfileScreen : Screen()
    object SubjectCategoriesScreen : Screen()
    object RandomCategoriesScreen : Screen()
    object RandomFactScreen : Screen()
    object QuizScreen : Screen()
    object PracticeScreen : Screen()
    object LoginScreen : Screen()
    object MonthlyPDFScreen : Screen()
    object TermsAndConditionsScreen : Screen()
    object PrivacyPolicyScreen : Screen()
    object LeaderboardScreen : Screen()
    object DailyFactsScreen : Screen()

}
