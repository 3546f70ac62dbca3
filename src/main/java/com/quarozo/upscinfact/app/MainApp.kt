/*
 * MainApp is the root composable: it shows a full-screen white surface in which AppRouter's
 * current screen is drawn through MainAppScreens, and it logs app open and close events through
 * HomeViewModel. A one-time startup block validates the streak, creates a device id when none is
 * stored, and asks for notification permission. When the app is launched with the quiz
 * notification action, that block also writes a random practice set and quiz type to preferences
 * before routing to the quiz.
 */
package com.quarozo.upscinfact.app

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quarozo.upscinfact.data.preference.AppSharedPreference.CURRENT_SET
import com.quarozo.upscinfact.data.preference.AppSharedPreference.CUSTOM_DEVICE_ID
import com.quarozo.upscinfact.data.preference.AppSharedPreference.INSTALL_TIME
import com.quarozo.upscinfact.data.preference.AppSharedPreference.QUIZ_TYPE
import com.quarozo.upscinfact.data.preference.AppSharedPreference.TOTAL_PRACTICE_SETS
import com.quarozo.upscinfact.features.common.components.ObserveAppLifecycle
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.utils.common.TimeUtils
import com.quarozo.upscinfact.utils.common.generateCustomDeviceId
import com.quarozo.upscinfact.utils.notifications.NotificationAction
import com.quarozo.upscinfact.utils.notifications.NotificationUtils
import splitties.init.appCtx
import splitties.toast.createToast

@Composable
fun MainApp(
    model: HomeViewModel = viewModel(),
) {
    model.checkForActiveSession()
    val context = LocalContext.current
    // The callback runs after the permission dialog closes, whatever the answer; it rechecks the
    // permission instead of using the result and picks one of two welcome toasts.
    val launcherNotificationPermission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        appCtx.createToast(
            if (NotificationUtils.isNotificationPermissionGiven()) {
                "Welcome to UPSC inFactÏ Exam Practice"
            } else {
                "Welcome to UPSC inFact Exam Practice..."
            }, Toast.LENGTH_SHORT
        ).show()
    }

    // Keyed on Unit, so this block runs once when MainApp enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.validateStreakOnAppOpen()
        // The generator is called only when the stored id is blank.
        if (CUSTOM_DEVICE_ID.isBlank()) {
            generateCustomDeviceId()
        }
        // The request is skipped when permission is already held, so the welcome toast appears
        // only after a request.
        if (!NotificationUtils.isNotificationPermissionGiven()) {
            launcherNotificationPermission.launch(
                NotificationUtils.notificationPermission()
            )
        }

        // Opened from a quiz notification: start a random practice set
        val action = (context as Activity).intent.extras?.getInt("action")
        if (action == NotificationAction.ACTION_QUIZ_TOPIC_SCREEN.value) {
            // The range is inclusive, so with TOTAL_PRACTICE_SETS = 20 any set from 1 to 20 can be
            // picked; a value below 1 gives an empty range, and random() throws.
            val randomQuestionSet = (1..TOTAL_PRACTICE_SETS).random()
            // CURRENT_SET and QUIZ_TYPE are written before navigateTo, so both already hold the
            // new values when the route changes.
            CURRENT_SET = randomQuestionSet
            QUIZ_TYPE = "practice_set"
            model.storeEvent(
                "quiz_notification", "click", randomQuestionSet.toString()
            )
            AppRouter.navigateTo(Screen.QuizScreen)
        }
    }
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        color = Color.White,
    ) {
        // The value is compared with true, so both null and false leave the router on its current
        // screen.
        if (model.isUserLoggedIn.value == true) {
            AppRouter.navigateTo(Screen.HomeScreen)
        }
        // Crossfade hands over the router's state itself; the branch list reads its current Screen.
        Crossfade(targetState = AppRouter.currentScreen, label = "") { screen ->
            MainAppScreens.screenContent(screen)
        }

        // On open, the label is the time since install when INSTALL_TIME is set and the device
        // maker and model while it is still -1; on close, it is always the maker and model.
        ObserveAppLifecycle(onOpen = {
            model.storeEvent(
                "app_lifecycle", "open",
                if (INSTALL_TIME != -1L) "Installed - ${
                    TimeUtils.fToNow(
                        INSTALL_TIME
                    )
                }"
                else "${Build.MANUFACTURER} ${Build.MODEL}"
            )
        }, onClose = {
            model.storeEvent(
                "app_lifecycle", "close",
                "${Build.MANUFACTURER} ${Build.MODEL}"
            )
        })
    }
}
