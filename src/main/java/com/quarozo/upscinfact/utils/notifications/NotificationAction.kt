/*
 * Each value serves as the notification id, the request code and the "action" extra.
 */
package com.quarozo.upscinfact.utils.notifications

enum class NotificationAction(val value: Int) {
    ACTION_OPEN_APP(1),
    ACTION_QUIZ_TOPIC_SCREEN(2)
}
