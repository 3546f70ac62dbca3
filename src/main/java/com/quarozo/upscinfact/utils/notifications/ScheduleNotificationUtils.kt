/*
 * Schedules and cancels two daily WorkManager jobs that run DailyNotificationWorker, one at 9:30
 * and one at 17:00 local time. Each job is unique periodic work, and its name is also the
 * NOTIFICATION_TYPE value the worker switches on. Because of that, these constants must stay in
 * step with the worker. The initial delay aligns only the first run. Later runs follow the 24-hour
 * period, which WorkManager does not pin to the exact clock time.
 */
package com.quarozo.upscinfact.utils.notifications

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit

object ScheduleNotificationUtils {
    const val MORNING_NOTIFICATION_WORK_NAME = "morning_notification_work"
    const val EVENING_NOTIFICATION_WORK_NAME = "evening_notification_work"
    const val NOTIFICATION_TYPE = "notification_type"

    fun scheduleDailyNotifications(context: Context) {
        scheduleMorningNotification(context)
        scheduleEveningNotification(context)
    }

    fun cancelAllScheduledNotifications(context: Context) {
        // Cancelling works only because these are the same unique names used at enqueue.
        WorkManager.getInstance(context).cancelUniqueWork(MORNING_NOTIFICATION_WORK_NAME)
        WorkManager.getInstance(context).cancelUniqueWork(EVENING_NOTIFICATION_WORK_NAME)
    }

    private fun scheduleMorningNotification(context: Context) {
        val initialDelay = calculateInitialDelayFor(9, 30)
        val inputData =
            Data.Builder().putString(NOTIFICATION_TYPE, MORNING_NOTIFICATION_WORK_NAME).build()

        val dailyNotificationWork: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(DailyNotificationWorker::class.java, 24, TimeUnit.HOURS)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setInputData(inputData).build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            MORNING_NOTIFICATION_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            dailyNotificationWork
        )

    }

    private fun scheduleEveningNotification(context: Context) {
        val initialDelay = calculateInitialDelayFor(17, 0)

        val inputData =
            Data.Builder().putString(NOTIFICATION_TYPE, EVENING_NOTIFICATION_WORK_NAME).build()

        val dailyNotificationWork: PeriodicWorkRequest =
            PeriodicWorkRequest.Builder(DailyNotificationWorker::class.java, 24, TimeUnit.HOURS)
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .setInputData(inputData).build()

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            EVENING_NOTIFICATION_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            dailyNotificationWork
        )

    }

    /**
     * Returns the milliseconds until the next local occurrence of the target time. With a 9:30
     * target, at 9:00 it returns 1,800,000. At 10:00 today's 9:30 has passed, so it returns 23.5
     * hours, which is 84,600,000. At exactly 9:30:00.000, before is false and the delay is 0.
     */
    private fun calculateInitialDelayFor(targetHour: Int, targetMinute: Int): Long {
        val currentTime = Calendar.getInstance()

        val desiredTime = Calendar.getInstance()
        desiredTime.set(Calendar.HOUR_OF_DAY, targetHour)
        desiredTime.set(Calendar.MINUTE, targetMinute)
        desiredTime.set(Calendar.SECOND, 0)
        desiredTime.set(Calendar.MILLISECOND, 0)

        if (desiredTime.before(currentTime)) {
            // Adding to DATE rolls over the month and the year as needed.
            desiredTime.add(Calendar.DATE, 1)
        }

        return desiredTime.timeInMillis - currentTime.timeInMillis
    }
}
