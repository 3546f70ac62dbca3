/*
 * Shows toastMessage briefly, using the LENGTH_SHORT duration, on the given context.
 */
package com.quarozo.upscinfact.utils.common

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToast(context: Context, toastMessage: String) {
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }
}
