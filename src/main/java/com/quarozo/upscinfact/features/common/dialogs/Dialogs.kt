/*
 * Three alert dialogs that compose nothing while showDialog is false, so the caller owns the flag
 * and must clear it in onDismiss for the dialog to go away. Exit app finishes the hosting activity
 * itself. The quiz and report dialogs only pass the choice back through their callbacks.
 */
package com.quarozo.upscinfact.features.common.dialogs

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun ExitAppDialog(showDialog: Boolean, onDismiss: () -> Unit) {
    if (!showDialog) return
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Exit app?") },
        text = { Text("Do you want to close the app?") },
        confirmButton = { TextButton(onClick = { (context as Activity).finish() }) { Text("Exit") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

@Composable
fun ExitQuizDialog(showDialog: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Leave the quiz?") },
        text = { Text("Your progress in this quiz will be lost.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Leave") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Stay") } }
    )
}

/**
 * These labels are passed to onReport exactly as written and are shown in this order, so renaming
 * one changes the value the caller receives.
 */
val reportReasons = listOf("Wrong answer", "Wrong question", "Spelling mistake", "Other")

/** Offers the reasons a question can be reported for; the chosen one goes to onReport. */
@Composable
fun ReportQuestionDialog(showDialog: Boolean, onDismiss: () -> Unit, onReport: (String) -> Unit) {
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Report question") },
        text = {
            Column {
                // Each reason gets its own button. Tapping one calls onReport but does not hide
                // the dialog, so the caller has to clear showDialog. The confirm slot is empty
                // because picking a reason is itself the confirmation.
                reportReasons.forEach { reason ->
                    TextButton(onClick = { onReport(reason) }) { Text(reason) }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}
