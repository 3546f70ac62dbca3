/*
 * Builds the tap intent and the channel that NotificationUtils.showNotification attaches to each
 * notification. getPendingIntent opens MainActivity and carries the action code as the "action"
 * extra. getNotificationChannel turns a channel id into a channel with a display name.
 */
package com.quarozo.upscinfact.utils.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.quarozo.upscinfact.MainActivity
import splitties.init.appCtx
import splitties.intents.toPendingActivity

fun getPendingIntent(action: Int, ctx: Context = appCtx): PendingIntent {
    val intent = Intent(ctx, MainActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("action", action)
    // The action is also passed with the flags, so each action keeps its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing one, and FLAG_IMMUTABLE gives the
    // mutability flag that API 31 and above require.
    return intent.toPendingActivity(
        action,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun getNotificationChannel(channelId: String): NotificationChannel {
    // Any other id, such as FCM_PROMOTION_MESSAGE, gets the "Important Notifications" name. Both
    // branches use high importance.
    return when (channelId) {
        NotificationUtils.APP_RELATED_INFORMATION -> {
            NotificationChannel(channelId, "Information", NotificationManager.IMPORTANCE_HIGH)
        }
        else -> {
            NotificationChannel(
                channelId,
                "Important Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
        }
    }
}
