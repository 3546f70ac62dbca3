/*
 * Robolectric tests for the information and fact screens. They check that the policy and terms
 * buttons open view intents, that FAQ answers grow on tap, and that a topic fact comes from the
 * seeded backend. They also check that fact screens show errors while the backend is stopped and
 * recover afterwards, and that the fact lists show what the API serves. Each screen test signs in,
 * launches the app, waits for the home dashboard, and then switches screens directly through the
 * router.
 */
package com.quarozo.upscinfact

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.JsonParser
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.common.components.getImageByCurrentRandomTopic
import com.quarozo.upscinfact.features.profile.components.PRIVACY_POLICY_URL
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class FactsAndPolicyTest : AppTest() {

    /**
     * Signing in before launch makes the app start past login. Waiting for the home text confirms
     * startup has finished. The router is then changed on the UI thread and the test waits for the
     * new screen to settle.
     */
    private fun open(screen: Screen) {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        compose.runOnUiThread { AppRouter.navigateTo(screen) }
        compose.waitForIdle()
    }

    /**
     * Takes the next activity start that Robolectric recorded and expects a view intent carrying
     * the address as data. Each call consumes one recorded start, so every click must be followed
     * by its own call, in the same order.
     */
    private fun openedUri(): String = shadowOf(app).nextStartedActivity.let {
        assertEquals(Intent.ACTION_VIEW, it.action)
        it.dataString!!
    }

    @Test
    fun privacyPolicyAndTermsOpenTheirDocuments() {
        open(Screen.PrivacyPolicyScreen)
        // "Privacy Policy" appears in more than one node on this screen. Also matching a click
        // action narrows the search to a tappable node.
        compose.onAllNodes(hasText("Privacy Policy") and hasClickAction()).onFirst().performClick()
        assertEquals(PRIVACY_POLICY_URL, openedUri())

        compose.runOnUiThread { AppRouter.navigateTo(Screen.TermsAndConditionsScreen) }
        compose.onNode(hasText("Terms and Conditions") and hasClickAction()).performClick()
        assertTrue(openedUri().startsWith("https://"))
    }

    /**
     * Native graphics mode gives real text layout, so the line counts read below reflect the
     * actual wrapping.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun faqAnswersExpandOnTap() {
        open(Screen.FaqScreen)
        val answer = app.resources.getStringArray(R.array.faq_answers).first()
        waitFor(app.resources.getStringArray(R.array.faq_questions).first())
        // Invokes the node's GetTextLayoutResult semantics action, which fills the list. The test
        // expects exactly one result and reads its line count.
        fun lines(): Int {
            val layout = mutableListOf<TextLayoutResult>()
            compose.onAllNodesWithText(answer).onFirst().fetchSemanticsNode()
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
            return layout.single().lineCount
        }
        // The first FAQ answer must show on exactly two lines before the tap and on more than two
        // after it, so the answer text must be long enough to wrap past two lines.
        assertEquals(2, lines())
        click(answer)
        compose.waitForIdle()
        assertTrue(lines() > 2)
    }

    private fun waitForAPolityFact() {
        // Reads the seed file the stub backend serves, with a path relative to the test's working
        // directory, and keeps the text of every fact whose topic is Polity.
        val polityFacts = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject["facts"].asJsonArray
            .map { it.asJsonObject }.filter { it["topic"].asString == "Polity" }.map { it["fact"].asString }
        // Any of the Polity facts being on screen satisfies the wait, so the test does not depend
        // on which one the backend returns.
        waitUntil { polityFacts.any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
    }

    @Test
    fun aTopicShowsItsFactFromTheBackendAndTheButtonFetchesAnother() {
        open(Screen.RandomCategoriesScreen)
        click("Polity")
        assertEquals("Polity", AppSharedPreference.RANDOM_TOPIC)
        waitFor("Random Polity Fact")
        waitForAPolityFact()
        click("Get new fact")
        waitForAPolityFact()
        // Polity maps to the vote image, and any topic without its own mapping falls back to the
        // book image.
        assertEquals(R.drawable.vote, getImageByCurrentRandomTopic("Polity"))
        assertEquals("any other topic gets the book", R.drawable.book, getImageByCurrentRandomTopic("Unknown"))
    }

    @Test
    fun factsThatCannotLoadSaySoAndTheFactButtonTriesAgain() {
        open(Screen.HomeScreen)
        // withoutBackend stops the server for the block and restarts it on the same port
        // afterwards, even if the block throws. While it is stopped, both screens must show their
        // error text.
        withoutBackend {
            compose.runOnUiThread { AppRouter.navigateTo(Screen.FactScreen) }
            waitFor("Could not load the facts.")
            // The topic is written straight to preferences because this path skips the categories
            // screen that would normally set it.
            AppSharedPreference.RANDOM_TOPIC = "Polity"
            compose.runOnUiThread { AppRouter.navigateTo(Screen.RandomFactScreen) }
            waitFor("Could not load a fact. Try again.")
        }
        // By now the backend is running again, so this tap is the retry and must bring up a Polity
        // fact.
        click("Get new fact")
        waitForAPolityFact()
    }

    @Test
    fun theFactsScreenListsTheDailyFacts() {
        // The expected text is fetched from the same API the app calls, so the assertion follows
        // the seed data instead of a fixed string.
        val facts = runBlocking { api.getGeneralKnowledgeFacts().body()!!.articles }
        open(Screen.FactScreen)
        waitFor(facts.first().fact)
    }

    @Test
    fun theFactScrollScreenPagesTheFacts() {
        // Page 2 is fetched up front so its last fact can serve as the scroll target. Page 1's
        // first fact is awaited first, to know the list has loaded.
        val page2 = runBlocking { api.getGeneralKnowledgeFactsV2(2).body()!!.articles }
        open(Screen.FactScrollScreen)
        waitFor(runBlocking { api.getGeneralKnowledgeFactsV2(1).body()!!.articles }.first().fact)
        // The next page arrives while the list scrolls, so the scroll is tried again until it has.
        val list = compose.onAllNodes(hasScrollAction()).onFirst()
        // A scroll to a node that is not in the list yet throws, and runCatching turns that into
        // false so waitUntil tries again.
        waitUntil { runCatching { list.performScrollToNode(hasText(page2.last().fact)) }.isSuccess }
    }
}
