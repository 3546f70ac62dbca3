package com.quarozo.upscinfact

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.quarozo.upscinfact.app.MainApp
import com.quarozo.upscinfact.ui.theme.appPrimaryColorInt

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, as the splash screen API asks, so that it is in place
        // before the Compose content is set.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setStatusBarColor(window, appPrimaryColorInt.toInt())
        setContent { MainApp() }
    }
}
