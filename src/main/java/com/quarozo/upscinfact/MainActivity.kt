package com.quarozo.upscinfact

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.quarozo.upscinfact.app.MainApp
import com.quarozo.upscinfact.ui.theme.appPrimaryColorInt

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installed before setContent so the splash screen is in place before the Compose content
        // is set.
        installSplashScreen()
        setStatusBarColor(window, appPrimaryColorInt.toInt())
        setContent { MainApp() }
    }
}
