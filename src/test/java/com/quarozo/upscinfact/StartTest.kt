package com.quarozo.upscinfact

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
 

@RunWith(AppTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsSignedOutOnLogin() {
        compose.onNodeWithText("Continue with Google").assertExists()
    }
}
