/*
 * Covers app start, Google sign-in and logout, the scheduled daily notification work, the hours in
 * which notifications are posted, quiz routing from a launch intent's action extra, and the
 * notification permission request at start. Several tests fix the Joda clock through
 * DateTimeUtils, and the @After hook puts the system clock back so later tests see real time.
 * Sign-in is completed by answerSignIn, which answers the intent the activity started through
 * Robolectric. The account comes from the standin.google.email system property.
 */
package com.quarozo.upscinfact

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.onNodeWithText
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.utils.notifications.DailyNotificationWorker
import com.quarozo.upscinfact.utils.notifications.NotificationAction
import com.quarozo.upscinfact.utils.notifications.NotificationInfo
import com.quarozo.upscinfact.utils.notifications.NotificationUtils
import com.quarozo.upscinfact.utils.notifications.ScheduleNotificationUtils
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class StartAndSignInTest : AppTest() {

    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun startSignedOutShowsLoginAndReportsTheAppOpening() {
        launch()
        compose.onNodeWithText("Continue with Google").assertExists()
        assertNotNull(FirebaseApp.getInstance())
        val deviceId = AppSharedPreference.CUSTOM_DEVICE_ID
        // The first launch must create a non-blank device id.
        assertTrue(deviceId.isNotBlank())
        waitUntil {
            backend.events().any { it["deviceID"] == deviceId && it["event"] == "app_lifecycle" && it["type"] == "open" }
        }
        // Moving to CREATED stops the activity, which must then report a close event for the same
        // device.
        scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
        waitUntil { backend.events().any { it["deviceID"] == deviceId && it["type"] == "close" } }
        scenario.close()
        // A second launch must keep the stored id rather than make a new one.
        launch()
        assertEquals("the device id is made once", deviceId, AppSharedPreference.CUSTOM_DEVICE_ID)
    }

    @Test
    fun startSignedInShowsHome() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        assertEquals(Screen.HomeScreen, currentScreen())
    }

    @Test
    fun continueWithGoogleSignsInRegistersTheUserAndOpensHome() {
        launch()
        click("Continue with Google")
        answerSignIn(Activity.RESULT_OK)
        waitFor("Daily Practice Test")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // The backend user under the Firebase uid must carry the configured name, and the uid and
        // name must also be stored locally.
        assertEquals(AppTestRunner.TEST_NAME, backend.user(uid)!!["name"])
        assertEquals(uid, AppSharedPreference.USER_ID)
        assertEquals(AppTestRunner.TEST_NAME, AppSharedPreference.USERNAME)
    }

    @Test
    fun cancelledOrFailedSignInStaysOnLoginAndSaysWhy() {
        launch()
        click("Continue with Google")
        // A cancel answer passes no result data.
        answerSignIn(Activity.RESULT_CANCELED)
        assertEquals("Sign-in cancelled", ShadowToast.getTextOfLatestToast())

        // With the email property cleared, even a RESULT_OK answer fails, so the login screen
        // stays and no Firebase user exists.
        System.clearProperty("standin.google.email")
        click("Continue with Google")
        answerSignIn(Activity.RESULT_OK)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Sign-in failed") == true }
        assertEquals(Screen.LoginScreen, currentScreen())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun logoutFromTheToolbarSignsOutAndShowsLogin() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        click("Rank")
        // Here the logout is the toolbar icon on the rank screen.
        clickIcon("Logout")
        waitFor("Continue with Google")
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals("User", AppSharedPreference.USERNAME)
    }

    @Test
    fun dailyWorksAreScheduledAndTheEveningOnePostsItsNotification() {
        val workManager = WorkManager.getInstance(app)
        for (name in listOf(ScheduleNotificationUtils.MORNING_NOTIFICATION_WORK_NAME, ScheduleNotificationUtils.EVENING_NOTIFICATION_WORK_NAME)) {
            // Each of the two unique works must hold exactly one enqueued request before any
            // launch.
            assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosForUniqueWork(name).get().single().state)
        }
        // The fixed 17:00 falls inside the posting hours checked in the next test, so the worker's
        // notification is not held back.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(17, 0, 0, 0).millis)
        val request = OneTimeWorkRequestBuilder<DailyNotificationWorker>()
            .setInputData(workDataOf(ScheduleNotificationUtils.NOTIFICATION_TYPE to ScheduleNotificationUtils.EVENING_NOTIFICATION_WORK_NAME))
            .build()
        workManager.enqueue(request)
        waitUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Don’t Miss Your Daily Study Session", shadowOf(notification).contentTitle)
        // getIntExtra gives 0 when the extra is absent, so a missing action extra fails this
        // check.
        assertEquals(2, shadowOf(notification.contentIntent).savedIntent.getIntExtra("action", 0))
    }

    @Test
    fun notificationsArePostedFromSixToTwentyTwoFiftyNineOnly() {
        val notificationManager = app.getSystemService(NotificationManager::class.java)!!
        val manager = shadowOf(notificationManager)
        val data = mapOf(NotificationInfo.TITLE.text to "Your Learning Time is Here")
        // Each case gives an hour, a minute and whether a notification must appear. Both edges are
        // probed: 5:59 and 23:00 are outside, while 6:00 and 22:59 are inside.
        for ((hour, minute, posted) in listOf(Triple(5, 59, false), Triple(6, 0, true), Triple(22, 59, true), Triple(23, 0, false))) {
            // Cancelling first means each case sees only its own notification.
            notificationManager.cancelAll()
            DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(hour, minute, 0, 0).millis)
            NotificationUtils.showNotification(app, data, NotificationAction.ACTION_OPEN_APP)
            assertEquals("at $hour:$minute", posted, manager.allNotifications.isNotEmpty())
        }
    }

    @Test
    fun theEveningNotificationsTapOpensARandomPracticeSetQuiz() {
        signIn()
        val sets = runBlocking { api.getDashboardData().body()!!.data.practiceSetCount }
        launch()
        waitUntil { AppSharedPreference.TOTAL_PRACTICE_SETS == sets }
        // The first launch stored the set count, which bounds the random choice. The relaunch then
        // carries the quiz action extra.
        scenario.close()
        launch(Intent(app, MainActivity::class.java).putExtra("action", NotificationAction.ACTION_QUIZ_TOPIC_SCREEN.value))
        waitUntil { currentScreen() == Screen.QuizScreen }
        assertEquals("practice_set", AppSharedPreference.QUIZ_TYPE)
        val set = AppSharedPreference.CURRENT_SET
        assertTrue(set in 1..sets)
        waitFor(runBlocking { api.getQuizQuestionsSetWise(set).body()!!.data.questions }.first().question)
        waitUntil {
            // The event value is the chosen set number as text.
            backend.events().any { it["event"] == "quiz_notification" && it["value"] == AppSharedPreference.CURRENT_SET.toString() }
        }
    }

    @Test
    fun withoutTheQuizActionTheAppStaysHome() {
        signIn()
        // The open-app action must leave the app on home.
        launch(Intent(app, MainActivity::class.java).putExtra("action", NotificationAction.ACTION_OPEN_APP.value))
        waitFor("Daily Practice Test")
        assertEquals(Screen.HomeScreen, currentScreen())
    }

    @Test
    fun notificationPermissionIsAskedAtStartAndAWelcomeFollowsTheAnswer() {
        launch()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertNotNull(request)
            assertTrue(Manifest.permission.POST_NOTIFICATIONS in request.requestedPermissions)
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        compose.waitForIdle()
        // The welcome toast is expected only after the permission result.
        assertEquals("Welcome to UPSC inFactÏ Exam Practice", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Answers the sign-in the activity started for a result. RESULT_OK comes with an empty Intent
     * and any other code with null data, and Compose is then let settle so the outcome is visible.
     */
    private fun answerSignIn(resultCode: Int) {
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(started.intent, resultCode, if (resultCode == Activity.RESULT_OK) Intent() else null)
        }
        compose.waitForIdle()
    }
}
