/*
 * Posts local notifications and reports whether posting is allowed on this API level.
 * showNotification builds a notification from the title and description entries of data and sets
 * the tap intent from NotificationUtilsInfo. It uses the value of notificationAction both as the
 * notification id and as the request code of that intent. The permission helpers treat devices
 * below API 33 as needing no runtime permission.
 */
package com.quarozo.upscinfact.utils.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.quarozo.upscinfact.R
import org.joda.time.DateTime
import splitties.init.appCtx

object NotificationUtils {
    const val FCM_PROMOTION_MESSAGE = "fcm_promotion_message"
    const val APP_RELATED_INFORMATION = "app_related_information"

    fun showNotification(
        context: Context,
        data: Map<String, String?>,
        notificationAction: NotificationAction,
        channelId: String = APP_RELATED_INFORMATION
    ) {
        // hourOfDay runs from 0 to 23, so a notification is posted from 6:00 through 22:59. At
        // 23:10 or 5:59 the call returns without posting or queuing anything.
        if (DateTime.now().hourOfDay <= 22 && DateTime.now().hourOfDay >= 6) {
            // A missing or null entry falls back to the app name, and the message does the same.
            val title = data[NotificationInfo.TITLE.text] ?: appCtx.resources.getString(R.string.app_name)
            val message = data[NotificationInfo.DESCRIPTION.text] ?: appCtx.resources.getString(R.string.app_name)
            val manager =
                appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every post. Creating a channel whose id already exists does not
                // reset the importance the user has chosen for it.
                manager.createNotificationChannel(getNotificationChannel(channelId))
            }
            val notificationBuilder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.splash_512)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.splash_512
                    )
                )
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(notificationAction.value, context))
            // A later notification with the same action replaces one that is still showing.
            manager.notify(notificationAction.value, notificationBuilder.build())
        }
    }

    fun isNotificationPermissionGiven(): Boolean {
        // Below API 33 the check short-circuits to true without asking the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
            appCtx,
            android.Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun notificationPermission(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.POST_NOTIFICATIONS
        } else {
            ""
        }
    }
}
