/*
 * Plays quizzes through the UI against the shared backend and checks each step in three places:
 * AppSharedPreference, the backend's recorded users, votes, reports and events, and the screen.
 * Two helpers do the work. startSignedIn signs in, launches and waits for home, and answer waits
 * for a question, taps its right option or a wrong one, and waits for the explanation. Expected
 * questions and set counts come from the API, so the tests follow the seed data rather than fixed
 * text.
 */
package com.quarozo.upscinfact

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import com.example.ndaexampractice.data.models.QuizQuestion
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class QuizTest : AppTest() {

    /**
     * Returns signIn's uid so that a caller can look the user up in the backend.
     */
    private fun startSignedIn(): String = signIn().also { launch(); waitFor("Daily Practice Test") }

    private fun answer(question: QuizQuestion, right: Boolean) {
        waitFor(question.question)
        // The wrong choice is always the first option that differs from correctOption, so the same
        // option is picked on every run.
        click(if (right) question.correctOption else question.options.first { it != question.correctOption })
        // The Explanation text appearing shows that the answer was taken.
        waitFor("Explanation")
    }

    @Test
    fun aSubjectCardListsItsCategoriesAndACategoryOpensItsQuiz() {
        startSignedIn()
        click("History")
        waitFor("Ancient India")
        compose.onAllNodesWithText("Medieval India").onFirst().assertExists()
        click("Ancient India")
        waitUntil { currentScreen() == Screen.QuizScreen }
        // Opening a category stores the quiz type and the category id.
        assertEquals("category_quiz", AppSharedPreference.QUIZ_TYPE)
        assertEquals("hist-ancient", AppSharedPreference.CURRENT_CATEGORY_ID)
        val questions = runBlocking { api.getCategoryQuestionsByCategoryID("hist-ancient").body()!!.data.list }
        waitFor(questions.first().question)
        // The progress label counts from 1, for example Question 1 of 10 for ten questions.
        compose.onAllNodesWithText("Question 1 of ${questions.size}").onFirst().assertExists()
    }

    @Test
    fun practiceListsTheBackendsSetsAndEachOpensItsQuiz() {
        startSignedIn()
        val sets = runBlocking { api.getDashboardData().body()!!.data.practiceSetCount }
        // Waiting for the stored count to match the dashboard's count ensures the Practice list is
        // built from that count.
        waitUntil { AppSharedPreference.TOTAL_PRACTICE_SETS == sets }
        click("Practice")
        waitFor("Practice Set $sets")
        // No entry may exist one past the count, so the list holds exactly sets entries.
        assertTrue(compose.onAllNodesWithText("Practice Set ${sets + 1}").fetchSemanticsNodes().isEmpty())
        for (set in 1..sets) {
            // AppRouter returns to the list directly between rounds, so no back handling from the
            // quiz is involved.
            AppRouter.navigateTo(Screen.PracticeScreen)
            waitFor("Practice Set $set")
            click("Practice Set $set")
            waitUntil { currentScreen() == Screen.QuizScreen }
            assertEquals(set, AppSharedPreference.CURRENT_SET)
            assertEquals("practice_set", AppSharedPreference.QUIZ_TYPE)
            waitFor(runBlocking { api.getQuizQuestionsSetWise(set).body()!!.data.questions }.first().question)
        }
    }

    @Test
    fun theDailyTestsAnswersReachTheBackendAndFinishShowsTheScore() {
        val uid = startSignedIn()
        // Coins before the quiz, so that the single coin a right answer adds can be checked in the
        // backend.
        val coins = backend.user(uid)!!["coins"] as Int
        val questions = runBlocking { api.getDailyQuizQuestions().body()!!.data.questions }
        click("Attempt Now")
        waitFor("Question 1 of ${questions.size}")
        assertEquals("daily_quiz", AppSharedPreference.QUIZ_TYPE)

        answer(questions[0], right = true)
        // One right answer gives one correct attempt, and both the current streak and the day
        // streak become 1.
        assertEquals(1, AppSharedPreference.CORRECT_ATTEMPT)
        assertEquals(1, AppSharedPreference.CURRENT_STREAK)
        assertEquals(1, AppSharedPreference.CURRENT_DAY_STREAK)
        waitUntil { backend.user(uid)!!["coins"] == coins + 1 }
        // Tapping another option after answering must not count again, so total attempts stays at
        // 1.
        click(questions[0].options.first { it != questions[0].correctOption })
        assertEquals("an answered question is locked", 1, AppSharedPreference.TOTAL_ATTEMPTS)
        click("Next")

        // A wrong answer resets the current streak to 0, while the max streak keeps 1.
        answer(questions[1], right = false)
        assertEquals(1, AppSharedPreference.INCORRECT_ATTEMPTS)
        assertEquals(2, AppSharedPreference.TOTAL_ATTEMPTS)
        assertEquals(0, AppSharedPreference.CURRENT_STREAK)
        assertEquals(1, AppSharedPreference.MAX_STREAK)
        clickIcon("Thumbs Up")
        assertEquals("Question liked successfully.", ShadowToast.getTextOfLatestToast())
        // The like reaches the backend asynchronously, so the backend's votes are polled for this
        // question id.
        waitUntil { backend.votes().any { it["questionID"] == questions[1]._id && it["action"] == "like" } }
        click("Report")
        click("Wrong answer")
        waitUntil { backend.reports().any { it["questionID"] == questions[1]._id && it["remark"] == "Wrong answer" } }

        // Every remaining question is answered wrong, which keeps the score at 1.
        for (question in questions.drop(2)) {
            click("Next")
            answer(question, right = false)
        }
        click("Finish")
        waitFor("Quiz Completed!")
        compose.onAllNodesWithText("You scored 1 out of ${questions.size}").onFirst().assertExists()
        assertEquals("1 at start, 1 for the answer, 1 for the result", 3, AppSharedPreference.USER_SCORE)
        // The daily quiz result is expected under the category_quiz_result event, with the value
        // Score right/total.
        waitUntil { backend.events().any { it["event"] == "category_quiz_result" && it["value"] == "Score 1/${questions.size}" } }
        click("Back to Home")
        waitUntil { currentScreen() == Screen.HomeScreen }
    }

    @Test
    fun aQuizThatCannotLoadSaysSoAndBackAsksBeforeLeaving() {
        startSignedIn()
        withoutBackend {
            click("Attempt Now")
            // The substring match is used because the message continues with error detail.
            waitFor("Could not load the questions: ", substring = true)
        }
        // Back from the quiz must ask first, and only Leave returns home.
        pressBack()
        click("Leave")
        waitUntil { currentScreen() == Screen.HomeScreen }
    }

    @Test
    fun fortyPercentRightIsExcellent() {
        startSignedIn()
        val questions = runBlocking { api.getQuizQuestionsSetWise(1).body()!!.data.questions }
        assertEquals(5, questions.size)
        click("Practice")
        waitFor("Practice Set 1")
        click("Practice Set 1")
        questions.forEachIndexed { index, question ->
            answer(question, right = index < 2)
            click(if (index == questions.lastIndex) "Finish" else "Next")
        }
        waitFor("🎉 Excellent!")
        waitUntil { backend.events().any { it["event"] == "practice_set_result" && it["value"] == "Score 2/5" } }
    }
}
