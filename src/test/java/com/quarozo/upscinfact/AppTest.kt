package com.quarozo.upscinfact

import android.app.Application
import android.content.Intent
import android.os.Looper
import java.net.URI
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.auth.firebase.GoogleSignInUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import quizbackend.SharedBackend

/** What the job tests share: the app's start as a device does it, a signed-in user, waiting for text. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    val backend get() = SharedBackend.server
    val api: ApiService = RetrofitInstance.mRetrofit.create(ApiService::class.java)
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun freshSession() {
        // The app's singletons outlive one test in Robolectric's sandbox; a device starts them anew.
        FirebaseAuth.getInstance().signOut()
        AppSharedPreference.clear()
        AppRouter.navigateTo(Screen.LoginScreen)
        System.setProperty("standin.google.email", AppTestRunner.TEST_EMAIL)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
    }

    @After
    fun closeApp() {
        if (::scenario.isInitialized) scenario.close()
    }

    /** Signs in through the stand-ins and the backend as the Login screen does; returns the uid. */
    fun signIn(): String {
        val user = signInWithoutBackend()
        runBlocking { GoogleSignInUtils.registerUser(user) }
        AppSharedPreference.USER_ID = user.uid
        AppSharedPreference.USERNAME = user.displayName!!
        return user.uid
    }

    /** Signs in through the stand-ins alone, so the backend doesn't know the user. */
    fun signInWithoutBackend(): FirebaseUser {
        val account = GoogleSignIn.getSignedInAccountFromIntent(Intent()).result
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.idToken, null))
        return FirebaseAuth.getInstance().currentUser!!
    }

    /** Runs block with the backend stopped, as with no network, then starts it again on its port. */
    fun withoutBackend(block: () -> Unit) {
        val port = URI(backend.baseUrl()).port
        backend.stop()
        try { block() } finally { backend.start(port) }
    }

    fun pressBack() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    fun launch(intent: Intent = Intent(app, MainActivity::class.java)) {
        scenario = ActivityScenario.launch(intent)
        compose.waitForIdle()
    }

    /** Waits until condition holds, running the main looper and its frames as the clock goes on. */
    fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        condition()
    }

    fun waitFor(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    fun click(text: String) = compose.onAllNodesWithText(text).onFirst()
        .apply { runCatching { performScrollTo() } }
        .performClick()

    fun clickIcon(description: String) =
        compose.onAllNodesWithContentDescription(description).onFirst().performClick()

    fun currentScreen() = AppRouter.currentScreen.value
}
