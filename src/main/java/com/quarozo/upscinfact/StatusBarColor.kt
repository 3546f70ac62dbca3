package com.quarozo.upscinfact

import android.graphics.Color
import android.os.Build
import android.view.Window

fun setStatusBarColor(window: Window, color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        // The status bar colour can no longer be set directly, so the decor view behind it is painted instead
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            // Runs on every insets dispatch and paints the whole decor view, not only the status
            // bar area.
            view.setBackgroundColor(color)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        // The navigation bar is forced to black only on this branch; older versions leave it
        // unchanged.
        window.navigationBarColor = Color.BLACK
    }  else {
        window.statusBarColor = color
    }
}
