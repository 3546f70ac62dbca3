/*
 * Runs the app once inside a JVM test. The compose rule starts the activity, and the test waits
 * for it to settle. It then walks the semantics tree for every text, draws the window into a
 * bitmap and saves it as a PNG. NATIVE graphics mode is what makes view.draw paint real pixels
 * here.
 */
package com.quarozo.upscinfact

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): launches MainActivity, with its AppActivity application, under
 * Robolectric with the backend replacement running, prints the texts of the first screen and writes its
 * screenshot to target/first-screen.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        // The unmerged tree keeps each Text as its own node, so texts lists them one by one
        // instead of joined.
        val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        println("First screen shows:")
        texts(root).forEach { println("  $it") }
        val screenshot = File("target/first-screen.png")
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Drawing runs on the UI thread, where view work belongs.
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${screenshot.absolutePath}")
    }

    /**
     * Depth first: a node's own texts come before its children's, so a column holding a title and
     * a button gives [title, button label].
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
