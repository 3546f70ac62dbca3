/*
 * Keeps the app's saved user state as typed properties backed by one SharedPreferences file
 * through Kotpref. This state covers profile, level and score progress, quiz tallies, streaks,
 * cached answer lists and feature limits. Each property reads and writes its own key and returns
 * its default until first written. The two functions let callers watch, or stop watching, changes
 * to that same file.
 */
package com.quarozo.upscinfact.data.preference

import android.content.SharedPreferences
import com.chibatching.kotpref.KotprefModel

object AppSharedPreference : KotprefModel() {
    /**
     * Every property below is stored in this preference file, so changing the name would leave
     * already saved values unreachable.
     */
    override val kotprefName = "io.example.upsc_preferences"
    var USERNAME by stringPref(default = "", key = "user_name")
    var CURRENT_LEVEL by stringPref(default = "Novice", key = "current_level")
    var NEXT_LEVEL by stringPref(default = "Beginner", key = "next_level")
    var CURRENT_SCORE by intPref(default = 1, key = "current_score")
    var TARGET_SCORE by intPref(default = 10, key = "target_score")
    var TOTAL_PRACTICE_SETS by intPref(default = 100, key = "total_practice_sets")
    var RANDOM_TOPIC by stringPref(default = "Geography", key = "random_topic")
    var CURRENT_SET by intPref(default = 1, key = "current_set")
    var USER_ID by stringPref(default = "", key = "user_id")
    /**
     * -1 marks that no install time has been stored yet.
     */
    var INSTALL_TIME by longPref(default = -1L, key = "install_time")
    var QUIZ_ATTEMPTED_COUNT by intPref(default = 0, key = "quiz_attempted_questions")
    var QUIZ_ATTEMPTED_CORRECT by intPref(default = 0, key = "quiz_attempted_correct")
    /**
     * Held as text whose default is the literal "[]", so a reader sees an empty array form before
     * anything has been saved.
     */
    var RIGHT_ANSWERS_COUNT_CACHE by stringPref(default = "[]", key = "right_answers_count_cache")
    var WRONG_ANSWERS_COUNT_CACHE by stringPref(default = "[]", key = "wrong_answers_count_cache")
    var FIREBASE_RECIPIENT_TOKEN by stringPref(default = "", key = "firebase_recipient_token")
    var LAST_STREAK_DATE by stringPref(default = "", key = "last_streak_date")
    var STREAK_DATES by stringPref(default = "", key = "streak_dates")
    var CURRENT_DAY_STREAK by intPref(default = 0, key = "current_day_streak")
    var MAX_DAY_STREAK by intPref(default = 0, key = "max_day_streak")
    var CUSTOM_DEVICE_ID by stringPref(default = "", key = "custom_device_id")
    var SHOW_ADS_BELOW_VERSION by intPref(default = 2308, key = "show_ads_below_version")
    var FREE_FEATURE_LIST_COUNT by intPref(default = 6, key = "free_feature_list_count")
    /**
     * Saved values are tied to this exact key string, which is uppercase unlike the others.
     */
    var QUIZ_TYPE by stringPref(default = "Geography", key = "QUIZ_TYPE")
    var CHOSEN_SUBJECT by stringPref(default = "", key = "chosen_subject")
    var CURRENT_CATEGORY_ID by stringPref(default = "", key = "current_category_id")

    var CURRENT_STREAK by intPref(default = 0, key = "current_streak")
    var TOTAL_ATTEMPTS by intPref(default = 0, key = "total_attempts")
    var CORRECT_ATTEMPT by intPref(default = 0, key = "correct_attempts")
    var INCORRECT_ATTEMPTS by intPref(default = 0, key = "incorrect_attempts")
    var MAX_STREAK by intPref(default = 0, key = "max_streak")
    var USER_SCORE by intPref(default = 1, key = "user_score")

    fun registerOnSharedPreferenceChangeListener(
        listenerPrefValueChange: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) {
        // The platform keeps these listeners only weakly, so the caller must hold its own
        // reference or the callback may stop firing.
        preferences.registerOnSharedPreferenceChangeListener(listenerPrefValueChange)
    }

    fun unregisterOnSharedPreferenceChangeListener(
        listenerPrefValueChange: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) {
        // A null listener is skipped; a non-null one is removed only if it is the same instance
        // that was registered.
        listenerPrefValueChange?.let {
            preferences.unregisterOnSharedPreferenceChangeListener(it)
        }
    }
}
