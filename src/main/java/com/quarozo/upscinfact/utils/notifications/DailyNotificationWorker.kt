/*
 * A WorkManager worker that posts one of two daily study reminders and then reports success. It
 * reads the notification type from its input data, which ScheduleNotificationUtils sets to the
 * unique work name. It picks the morning or the evening text and tap action from that type, then
 * hands both to NotificationUtils.showNotification.
 */
package com.quarozo.upscinfact.utils.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.quarozo.upscinfact.utils.notifications.ScheduleNotificationUtils.EVENING_NOTIFICATION_WORK_NAME
import com.quarozo.upscinfact.utils.notifications.ScheduleNotificationUtils.MORNING_NOTIFICATION_WORK_NAME
import com.quarozo.upscinfact.utils.notifications.ScheduleNotificationUtils.NOTIFICATION_TYPE

class DailyNotificationWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    companion object {
        const val KEY_IS_MORNING = "is_morning"
    }

    override fun doWork(): Result {
        // A missing key becomes "" through orEmpty, which matches neither name and falls into the
        // else branch, so it shows the morning reminder.
        val notificationType = inputData.getString(NOTIFICATION_TYPE).orEmpty()
        when (notificationType) {
            MORNING_NOTIFICATION_WORK_NAME -> {
                showMorningNotification()
            }

            EVENING_NOTIFICATION_WORK_NAME -> {
                showEveningNotification()
            }

            else -> {
                showMorningNotification()
            }
        }

        // Success is returned even when showNotification posts nothing outside its allowed hours,
        // so WorkManager does not retry the run.
        return Result.success()
    }

    private fun showMorningNotification() {
        val notificationMap = mapOf(
            NotificationInfo.TITLE.text to "Your Learning Time is Here",
            NotificationInfo.DESCRIPTION.text to "Time to practice for your UPSC exam!"
        )

        NotificationUtils.showNotification(
            context = context,
            data = notificationMap,
            notificationAction = NotificationAction.ACTION_OPEN_APP
        )
    }

    private fun showEveningNotification() {
        val notificationMap = mapOf(
            NotificationInfo.TITLE.text to "Don’t Miss Your Daily Study Session",
            NotificationInfo.DESCRIPTION.text to "Continue your UPSC exam preparation!"
        )
        // The value of ACTION_QUIZ_TOPIC_SCREEN (2) becomes the notification id, so the evening
        // reminder does not replace a morning one (id 1) that is still shown.
        NotificationUtils.showNotification(
            context = context,
            data = notificationMap,
            notificationAction = NotificationAction.ACTION_QUIZ_TOPIC_SCREEN
        )
    }
}
