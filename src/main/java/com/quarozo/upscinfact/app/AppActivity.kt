/*
 * Runs once per process start to set up Firebase, the Kotpref preference store, Timber debug
 * logging and then the daily notification schedule, in that order.
 */
package com.quarozo.upscinfact.app

import android.app.Application
import com.chibatching.kotpref.Kotpref
import com.google.firebase.FirebaseApp
import com.quarozo.upscinfact.utils.notifications.ScheduleNotificationUtils
import timber.log.Timber

class AppActivity : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        initSharePreference()
        initTimber()
        // Schedule daily notifications
        ScheduleNotificationUtils.scheduleDailyNotifications(this)
    }

    private fun initTimber() {
        Timber.plant(Timber.DebugTree())
    }

    /**
     * Kotpref must be initialised with a context before any preference model is read.
     */
    private fun initSharePreference() = Kotpref.init(this)
}
