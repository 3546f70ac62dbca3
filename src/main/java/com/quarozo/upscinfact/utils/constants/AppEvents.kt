/*
 * Fixed strings that describe app events: where an event happens, what kind of action it was, and
 * an extra value.
 */
package com.quarozo.upscinfact.utils.constants

object AppEvents {

    // Event names
    const val EVENT_PROFILE_PAGE = "profile_page"
    const val EVENT_HOME_PAGE = "home_page"
    const val EVENT_PREMIUM_PAGE = "premium_page"
    const val EVENT_DAILY_QUIZ = "daily_quiz"
    const val EVENT_QUIZ_NOTIFICATION = "quiz_notification"
    const val EVENT_NAVIGATION_BAR = "navigation_bar"
    const val EVENT_LIFECYCLE = "app_lifecycle"
    const val EVENT_LEARNING_PAGE = "learning_page"
    const val EVENT_LEVELS_PAGE = "events_page"

    // Event types
    const val TYPE_OPEN = "open"
    const val TYPE_CLICK = "click"
    const val TYPE_CLOSE = "close"
    const val TYPE_WRITE = "write"

    // Event values
    const val VALUE_DAILY_QUIZ = "daily_quiz"
}
