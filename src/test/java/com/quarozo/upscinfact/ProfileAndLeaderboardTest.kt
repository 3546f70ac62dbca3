/*
 * Drives the rank and profile screens through Compose test actions against the shared quiz
 * backend, and checks what they show against that backend's API answers and stored records. Each
 * test signs in or seeds AppSharedPreference before launch, then waits for the home text "Daily
 * Practice Test" before it taps a tab by its label. Taps whose requests are meant to fail are
 * wrapped in withoutBackend. Toasts are read through ShadowToast, and badge colors are read by
 * drawing the window into a bitmap.
 */
package com.quarozo.upscinfact

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.models.UpdateUsernameRequest
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

class ProfileAndLeaderboardTest : AppTest() {

    @Test
    fun rankListsTheBackendsLeaderboardInOrderAndKnowsTheSignedInUser() {
        val uid = signIn()
        launch()
        waitFor("Daily Practice Test")
        click("Rank")
        // The expected order, size and coins are read from the API, so the test follows the seed
        // data rather than fixed values.
        val users = runBlocking { api.getLeaderboard().body()!!.data.list }
        // Waiting for the rank label equal to the list size, for example Rank 5 for five users,
        // means the whole list has been composed.
        waitFor("Rank ${users.size}")
        // The screen is expected to capitalize each name's first letter, so the lookup does the
        // same. The top edge of each of the first three names is collected in server order.
        val tops = users.take(3).map { user ->
            compose.onAllNodesWithText(user.name.replaceFirstChar { it.titlecase() }).onFirst().fetchSemanticsNode().boundsInRoot.top
        }
        // Sorting leaves the list unchanged only when each name sits below the one before it,
        // which means the rows keep the server's order.
        assertEquals("server order", tops.sorted(), tops)
        compose.onAllNodesWithText("${users.first().coins}").onFirst().assertExists()
        // The HomeViewModel held by the activity must carry the uid that signIn returned.
        scenario.onActivity { assertEquals(uid, ViewModelProvider(it)[HomeViewModel::class.java].userId.value) }
    }

    @Test
    fun aLeaderboardThatCannotLoadSaysSo() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        withoutBackend {
            click("Rank")
            waitFor("Could not load the leaderboard.")
        }
    }

    @Test
    fun profileShowsTheBackendsNameAndAValidRenameReachesTheBackend() {
        val uid = signIn()
        // The backend holds TEST_NAME while the preference holds a different name, so finding
        // TEST_NAME on screen shows that the profile reads the backend.
        runBlocking { api.updateUsernameForProfile(UpdateUsernameRequest(uid, AppTestRunner.TEST_NAME)) }
        AppSharedPreference.USERNAME = "Stored Name"
        launch()
        waitFor("Daily Practice Test")
        click("Profile")
        waitFor(AppTestRunner.TEST_NAME)
        // The name's first letter must also appear on its own as a separate node.
        compose.onAllNodesWithText(AppTestRunner.TEST_NAME.take(1)).onFirst().assertExists()
        compose.onAllNodesWithText(AppTestRunner.TEST_EMAIL).onFirst().assertExists()

        click("Edit")
        // Each rejected input is paired with the toast it must raise: an empty name, five letters,
        // a name with non-alphanumeric characters, and the unchanged name. All are tried in the
        // same edit field.
        for ((name, toast) in listOf(
            "" to "Username cannot be empty",
            "Kiran" to "Username must be greater than 6 characters",
            "Kiran_Rao!" to "Username must contain only alphanumeric characters",
            AppTestRunner.TEST_NAME to "New username is same as old username",
        )) {
            compose.onNode(hasSetTextAction()).performTextReplacement(name)
            click("Save")
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // The unchanged-name case leaves edit mode, so Edit reopens it before the next case.
            if (name == AppTestRunner.TEST_NAME) click("Edit")
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        // The IME action on an empty field must not save or close the editor, so the text field
        // still exists afterwards.
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.onNode(hasSetTextAction()).assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("KiranRenamed")
        click("Save")
        // The rename must reach the backend record and the stored preference. It must then show on
        // the profile and, after a tab switch, on the leaderboard.
        waitUntil { backend.user(uid)!!["name"] == "KiranRenamed" }
        waitUntil { AppSharedPreference.USERNAME == "KiranRenamed" }
        waitFor("KiranRenamed")
        click("Rank")
        waitFor("KiranRenamed")
    }

    @Test
    fun aUserUnknownToTheBackendKeepsTheStoredNameAndAFailedRenameIsUndone() {
        // This email has no user in the backend. The Google sign-in reads it from this system
        // property.
        System.setProperty("standin.google.email", "not.registered@example.com")
        signInWithoutBackend()
        AppSharedPreference.USERNAME = "Stored Name"
        launch()
        waitFor("Daily Practice Test")
        click("Profile")
        waitFor("Stored Name")
        // First the backend answers and refuses the unknown user, then it cannot be reached. Both
        // passes must give the same toast and keep the stored name.
        for (refused in listOf(true, false)) {
            click("Edit")
            compose.onNode(hasSetTextAction()).performTextReplacement("Renamed User")
            // Clearing earlier toasts makes the wait below match only the toast from this save.
            ShadowToast.reset()
            val save = {
                click("Save")
                waitUntil { ShadowToast.getTextOfLatestToast() == "Username could not be updated" }
            }
            if (refused) save() else withoutBackend(save)
            waitFor("Stored Name")
            assertEquals("Stored Name", AppSharedPreference.USERNAME)
        }
        // Neither pass may leave the literal text null on screen.
        assertTrue(compose.onAllNodesWithText("null").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theProfilesLogoutButtonShowsLogin() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        click("Profile")
        // The first scrollable container is scrolled until Logout is composed, so that the tap can
        // find it.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Logout"))
        click("Logout")
        waitUntil { currentScreen() == Screen.LoginScreen }
        // After logout, the stored username is expected to read User.
        assertEquals("User", AppSharedPreference.USERNAME)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun badgesUnlockByScoreAndLockedOnesShowTheLock() {
        signIn()
        // The score is set to exactly the Beginner figure shown in its label, so the boundary case
        // is tested.
        AppSharedPreference.USER_SCORE = 10
        launch()
        waitFor("Daily Practice Test")
        click("Profile")
        waitFor("Beginner : 10")
        // Draws the whole decor view into an ARGB bitmap and returns the pixel at the center of
        // the index-th Card Image node. The color leaves the onActivity block through the local
        // var.
        fun badgeColor(index: Int): Int {
            val node = compose.onAllNodesWithContentDescription("Card Image")[index].fetchSemanticsNode()
            var color = 0
            scenario.onActivity {
                val view = it.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val center = node.boundsInWindow.center
                color = bitmap.getPixel(center.x.toInt(), center.y.toInt())
            }
            return color
        }
        // Index 1 is taken as Beginner and index 2 as Inquisitive. The badge is expected in gray
        // 192 and the lock in gray 117.
        assertEquals("Beginner, at its score, shows its badge", android.graphics.Color.rgb(192, 192, 192), badgeColor(1))
        assertEquals("Inquisitive, above it, shows the lock", android.graphics.Color.rgb(117, 117, 117), badgeColor(2))
    }
}
