/*
 * Signs a user in with Google and opens the home screen. The button launches the Google sign-in
 * intent, and its result passes through GoogleSignInUtils.firebaseSignIn and then registerUser on
 * the backend. Only when both succeed is the user's id and name stored in AppSharedPreference, the
 * HomeViewModel asked to check the session and the route set to HomeScreen. Any failure leaves the
 * user on this screen with a toast.
 */
package com.quarozo.upscinfact.features.auth.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.firebase.auth.FirebaseAuth
import com.quarozo.upscinfact.R
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.auth.firebase.GoogleSignInUtils
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import com.quarozo.upscinfact.ui.theme.appPrimaryColor
import com.quarozo.upscinfact.utils.common.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(homeViewModel: HomeViewModel = viewModel()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The launcher is registered during composition, before any click can call launch, and its
    // callback runs when the sign-in activity returns.
    val signInLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Every result other than RESULT_OK, including backing out of the account picker, is
            // reported as a cancel.
            ToastUtil.showToast(context = context, toastMessage = "Sign-in cancelled")
            return@rememberLauncherForActivityResult
        }
        GoogleSignInUtils.firebaseSignIn(result.data) { user, error ->
            if (user == null) {
                // error is the message passed by firebaseSignIn and can be null.
                ToastUtil.showToast(context = context, toastMessage = "Sign-in failed: $error")
                return@firebaseSignIn
            }
            // Runs on the main thread because registerUser moves its own network call to IO, while
            // the steps after it show toasts and navigate. The scope belongs to this composition,
            // so the job is cancelled if the screen leaves it.
            coroutineScope.launch(Dispatchers.Main) {
                if (!GoogleSignInUtils.registerUser(user)) {
                    // Signing out of Firebase when the backend did not register the user keeps the
                    // two from disagreeing about who is signed in.
                    FirebaseAuth.getInstance().signOut()
                    ToastUtil.showToast(context = context, toastMessage = "Sign-in failed: the server did not answer")
                    return@launch
                }
                AppSharedPreference.USER_ID = user.uid
                // Falls back from display name to email to an empty string, so a user with no
                // display name but an email is stored under the email.
                AppSharedPreference.USERNAME = user.displayName ?: user.email.orEmpty()
                homeViewModel.checkForActiveSession()
                AppRouter.navigateTo(Screen.HomeScreen)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.app_name),
            color = appPrimaryColor,
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(48.dp))
        // A new sign-in client is built on each tap.
        Button(
            onClick = { signInLauncher.launch(GoogleSignInUtils.initSignIn(context).signInIntent) },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
        ) {
            Image(
                painter = painterResource(R.drawable.google_logo),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = stringResource(R.string.continue_with_google), color = Color.Black)
        }
    }
}
