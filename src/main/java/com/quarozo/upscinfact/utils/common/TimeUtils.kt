package com.quarozo.upscinfact.utils.common

import java.util.concurrent.TimeUnit

object TimeUtils {
    /**
     * How long ago [time] (epoch milliseconds) was, in words: "just now", "1 minute ago", "3 hours ago",
     * "2 days ago", "5 months ago", "1 year ago".
     */
    fun fToNow(time: Long): String {
        val elapsed = System.currentTimeMillis() - time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        return when {
            minutes < 1 -> "just now"
            hours < 1 -> ago(minutes, "minute")
            days < 1 -> ago(hours, "hour")
            days < 30 -> ago(days, "day")
            days < 365 -> ago(days / 30, "month")
            else -> ago(days / 365, "year")
        }
    }

    private fun ago(count: Long, unit: String) = "$count $unit${if (count == 1L) "" else "s"} ago"
}
