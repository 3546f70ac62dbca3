/*
 * Holds the home feature's UI state and actions. Firebase sign-in details are exposed as LiveData,
 * dashboard and category data are fetched through a Retrofit ApiService into StateFlows, and a
 * daily practice streak is kept in AppSharedPreference. Network calls launch on the IO dispatcher,
 * switch to Main before touching state, and only print their failures. The streak is stored as a
 * last streak date, current and max counters, and a comma-separated set of ISO dates.
 * validateStreakOnAppOpen resets and prunes these, updateStreakAfterQuiz advances them, and the
 * week helpers pick out the current Sunday-to-Saturday week for display.
 */
package com.quarozo.upscinfact.features.home.viewmodel

import android.content.SharedPreferences
import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.ndaexampractice.data.models.CategoryResponseData
import com.example.ndaexampractice.data.models.DashboardDataResponseData
import com.example.ndaexampractice.data.models.UpdateResourceDownloadsRequest
import com.google.firebase.auth.FirebaseAuth
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.CustomEventRequest
import com.quarozo.upscinfact.data.models.ReportQuestionRequest
import com.quarozo.upscinfact.data.models.UpdateUsernameRequest
import com.quarozo.upscinfact.data.models.VoteQuestionRequest
import com.quarozo.upscinfact.data.preference.AppSharedPreference
import com.quarozo.upscinfact.features.auth.firebase.GoogleSignInUtils
import com.quarozo.upscinfact.utils.navigation.NavigationItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import splitties.init.appCtx

class HomeViewModel : ViewModel() {
    /**
     * Kept in a field so onCleared can hand the same listener instance back to AppSharedPreference
     * for unregistering.
     */
    private var listenerPrefValueChange: SharedPreferences.OnSharedPreferenceChangeListener? =
        null
    private val TAG = HomeViewModel::class.simpleName
    /**
     * Every network method below goes through this one service, built from the shared Retrofit
     * instance.
     */
    private val apiService = RetrofitInstance.mRetrofit.create(ApiService::class.java)

    init {
        registerOnSharedPreferenceChangeListenerLocal()
    }

    /**
     * Filled only by checkForActiveSession and getUserData; they assign through value, which
     * LiveData requires on the main thread.
     */
    val isUserLoggedIn = MutableLiveData<Boolean>()
    val emailId = MutableLiveData<String>()
    val userId = MutableLiveData<String>()
    val profilePhotoURL = MutableLiveData<String>()
    val userFullName = MutableLiveData<String>()
    val userCreationTime = MutableLiveData<Long>()
    val userLastLoginTime = MutableLiveData<Long>()

    /**
     * Null until the first successful dashboard fetch; only the read-only dashboardData view is
     * exposed to the UI.
     */
    private val _dashboardData =
        MutableStateFlow<DashboardDataResponseData?>(null)
    val dashboardData: StateFlow<DashboardDataResponseData?> = _dashboardData

    /**
     * Set back to null at the start of every getCategoryDataForSubject call, so null means either
     * no result yet or a failed request.
     */
    private val _categoryData =
        MutableStateFlow<CategoryResponseData?>(null)
    val categoryData: StateFlow<CategoryResponseData?> = _categoryData

    init {
        getDashboardDataForApp()
        registerOnSharedPreferenceChangeListenerLocal()
    }

    /**
     * Starts from the stored threshold, and the preference listener updates it when that
     * preference changes, so Compose recomposes after a dashboard fetch stores a new value.
     */
    var showAdsBelowVersionState: MutableState<Int> = mutableIntStateOf(
        AppSharedPreference.SHOW_ADS_BELOW_VERSION
    )

    /**
     * ISO_DATE prints a LocalDate as year-month-day, so the stored streak strings sort as text in
     * date order, which trimOldStreakDates relies on.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE

    /**
     * The titles here are the exact strings navigateToThisScreen matches on, so renaming one
     * breaks its navigation.
     */
    val navigationItemsList = listOf(
        NavigationItem(
            title = "Home",
            description = "Home Screen",
            itemId = "homeScreen",
            icon = Icons.Default.Home
        ),
        NavigationItem(
            title = "Practice",
            description = "Practice",
            itemId = "practiceScreen",
            icon = Icons.Default.Book
        ),
        NavigationItem(
            title = "Privacy Policy",
            description = "Privacy Policy",
            itemId = "privacyPolicyScreen",
            icon = Icons.Default.PrivacyTip
        ),
        NavigationItem(
            title = "Profile",
            description = "Profile",
            itemId = "profileScreen",
            icon = Icons.Default.Person
        )
    )

    fun logout() {

        val firebaseAuthInstance = FirebaseAuth.getInstance()
        firebaseAuthInstance.signOut()

        // Firebase calls an auth-state listener once when it is added. After the signOut above, it
        // runs with no current user, navigates to the login screen and removes itself, so later
        // sign-ins and sign-outs don't call it again.
        firebaseAuthInstance.addAuthStateListener(object : FirebaseAuth.AuthStateListener {
            override fun onAuthStateChanged(auth: FirebaseAuth) {
                if (auth.currentUser == null) {
                    Log.d(TAG, "Inside sign out success")
                    GoogleSignInUtils.initSignIn(
                        appCtx
                    ).signOut().addOnCompleteListener { }
                    AppRouter.navigateTo(Screen.LoginScreen)
                    auth.removeAuthStateListener(this)
                } else
                    Log.d(TAG, "Inside sign out is not complete")
            }
        })

        // Runs right after the listener is added and does not depend on it, resetting the stored
        // username to the default.
        clearSharedPreferenceData()
    }

    fun checkForActiveSession() {
        // First check if the user is signed in
        if (FirebaseAuth.getInstance().currentUser != null) {
            Log.d(TAG, "Valid session")
            isUserLoggedIn.value = true
            getUserData()
        } else {
            Log.d(TAG, "User is not logged in")
            isUserLoggedIn.value = false
        }
    }

    /**
     * Fields whose Firebase value is null are skipped, so they keep whatever value they held
     * before rather than being cleared.
     */
    fun getUserData() {
        val user = FirebaseAuth.getInstance().currentUser
        user?.let {
            user.email?.let { emailId.value = it }
            userId.value = user.uid
            user.photoUrl?.let { profilePhotoURL.value = it.toString() }
            user.displayName?.let { userFullName.value = it }
            val metadata = user.metadata
            // Both timestamps come from the same metadata object, so they are set together or not
            // at all.
            metadata?.let {
                userCreationTime.value = metadata.creationTimestamp
                userLastLoginTime.value = metadata.lastSignInTimestamp
            }
        }
    }

    /**
     * Returns whether the backend took the new name; only then is it stored.
     */
    suspend fun updateUsername(newUsername: String): Boolean {

        try {
            // uid comes from userId, which only getUserData fills; until then it is null.
            val response = apiService.updateUsernameForProfile(
                UpdateUsernameRequest(
                    uid = userId.value,
                    newUsername = newUsername
                )
            )

            // Updating username in the shared preferences
            if (response.isSuccessful) AppSharedPreference.USERNAME = newUsername
            return response.isSuccessful

        } catch (e: Exception) {
            // Network or parsing exceptions are caught and reported as false, the same result as a
            // rejected request.
            e.printStackTrace()
            return false
        }
    }

    private fun clearSharedPreferenceData() {
        AppSharedPreference.USERNAME = "User"
    }

    fun navigateToThisScreen(page: String) {
        // Strings that match none of the four titles fall through and do nothing.
        when (page) {
            "Practice" -> AppRouter.navigateTo(Screen.PracticeScreen)
            "Privacy Policy" -> AppRouter.navigateTo(Screen.PrivacyPolicyScreen)
            "Home" -> AppRouter.navigateTo(Screen.HomeScreen)
            "Profile" -> AppRouter.navigateTo(Screen.ProfileScreen)
        }
    }

    private fun saveStreakDates(dates: Set<String>) {
        // Dates are joined in the set's iteration order; loadStreakDates splits on the same comma.
        AppSharedPreference.STREAK_DATES = dates.joinToString(",")
    }

    fun loadStreakDates(): Set<String> {
        val raw = AppSharedPreference.STREAK_DATES
        // Blank pieces are dropped, so a stored value with no dates gives an empty set, and
        // repeated dates merge into one entry.
        return raw.split(",").filter { it.isNotBlank() }.toSet()
    }

    fun getWeekDays(): List<Pair<String, String>> {
        val today = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, and % 7 maps Sunday to 0. On a
        // Wednesday (3) this steps back three days to Sunday, and on a Sunday (7 % 7 = 0) it stays
        // on today.
        val sunday = today.minusDays((today.dayOfWeek.value % 7).toLong())
        val labels = listOf("S", "M", "T", "W", "T", "F", "S")
        // Pairs each one-letter label with its date, giving seven entries from Sunday to Saturday
        // of the current week.
        return labels.mapIndexed { index, label ->
            label to sunday.plusDays(index.toLong()).format(DateTimeFormatter.ISO_DATE)
        }
    }

    fun getStreakDatesThisWeek(allStreakDates: Set<String>): Set<String> {
        val today = LocalDate.now()
        val sunday = today.minusDays((today.dayOfWeek.value % 7).toLong())
        // Builds the same seven ISO strings as getWeekDays, so the intersection only matches
        // stored dates written in the same format.
        val thisWeek = (0..6).map { sunday.plusDays(it.toLong()).format(dateFormatter) }.toSet()
        return allStreakDates.intersect(thisWeek)
    }

    fun updateStreakAfterQuiz() {
        val today = LocalDate.now()
        val todayStr = today.format(dateFormatter)
        val lastStreakStr = AppSharedPreference.LAST_STREAK_DATE
        // A blank stored date is read as "never practiced"; a non-blank value is parsed with the
        // same ISO formatter used to write it.
        val lastStreakDate = if (lastStreakStr.isNotBlank()) LocalDate.parse(lastStreakStr, dateFormatter) else null

        when {
            // A missing last date, or one two or more days back, starts a new streak at 1. For
            // example, a last date three days ago with a streak of 5 becomes 1.
            lastStreakDate == null || lastStreakDate.isBefore(today.minusDays(1)) -> {
                AppSharedPreference.CURRENT_DAY_STREAK = 1
            }
            // Returns early, so the max streak, last date and date set are not touched again on a
            // second quiz the same day.
            lastStreakDate.isEqual(today) -> {
                // Already practiced today, only make sure the streak is at least 1
                if (AppSharedPreference.CURRENT_DAY_STREAK == 0) AppSharedPreference.CURRENT_DAY_STREAK = 1
                return
            }
            // Practicing on consecutive days raises the streak by one, for example from 4 to 5,
            // and logs a streak_increase_5 event. A last date after today matches no branch and
            // leaves the streak as it is.
            lastStreakDate.isEqual(today.minusDays(1)) -> {
                AppSharedPreference.CURRENT_DAY_STREAK += 1
                storeEvent(
                    event = "home_page",
                    type = "update",
                    value = "streak_increase_${AppSharedPreference.CURRENT_DAY_STREAK}"
                )
            }
        }

        // The max only ever rises: it follows the current streak whenever the current streak
        // passes it.
        if (AppSharedPreference.CURRENT_DAY_STREAK > AppSharedPreference.MAX_DAY_STREAK) {
            AppSharedPreference.MAX_DAY_STREAK = AppSharedPreference.CURRENT_DAY_STREAK
        }
        AppSharedPreference.LAST_STREAK_DATE = todayStr

        // Update streak dates
        val currentDates = loadStreakDates().toMutableSet()
        currentDates.add(todayStr)
        saveStreakDates(currentDates)
    }

    // Trim old streak dates to keep only the last N days
    private fun trimOldStreakDates(maxDays: Int = 30) {
        // Sorting the ISO strings puts them in date order, so takeLast keeps the 30 most recent
        // stored dates. These can cover more than 30 calendar days when days were skipped.
        val allDates = loadStreakDates().sorted() // List of ISO date strings
        val trimmed = if (allDates.size > maxDays) {
            allDates.takeLast(maxDays).toSet()
        } else {
            allDates.toSet()
        }
        saveStreakDates(trimmed)
    }

    fun reportQuestion(questionID: String, remark: String) {
        // Fire-and-forget on a new IO scope that is separate from the ViewModel's lifetime; the
        // result is only printed, and callers get nothing back.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val reportQuestionRequest = ReportQuestionRequest(questionID, remark)
                val response =
                    apiService.reportQuestion(reportQuestionRequest)
                if (response.isSuccessful) {
                    println("Reported for $questionID: ${response.body()}")
                } else {
                    println("Reported event: ${response.errorBody()}")
                }
            } catch (e: Exception) {
                println("Error: $e")
            }
        }
    }

    fun voteQuestion(questionID: String, action: String) {
        // Same fire-and-forget pattern as reportQuestion, sending the question id with the given
        // action string.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val voteQuestionRequest = VoteQuestionRequest(questionID, action)
                val response =
                    apiService.voteQuestionRequest(voteQuestionRequest)
                if (response.isSuccessful) {
                    println("Reported for $questionID: ${response.body()}")
                } else {
                    println("Reported event: ${response.errorBody()}")
                }
            } catch (e: Exception) {
                println("Error: $e")
            }
        }
    }

    fun validateStreakOnAppOpen() {
        val today = LocalDate.now()
        val lastStreakStr = AppSharedPreference.LAST_STREAK_DATE
        val lastStreakDate = if (lastStreakStr.isNotBlank()) LocalDate.parse(lastStreakStr, dateFormatter) else null

        // 1. If LAST_STREAK_DATE is missing or older than yesterday, set streak to 0
        if (lastStreakDate == null || lastStreakDate.isBefore(today.minusDays(1))) {
            AppSharedPreference.CURRENT_DAY_STREAK = 0
        }

        // 2. Remove future/invalid dates from STREAK_DATES
        val filtered = loadStreakDates().filter {
            try {
                val d = LocalDate.parse(it, dateFormatter)
                // Only keep dates <= today
                d.isBefore(today.plusDays(1))
            } catch (e: Exception) {
                false
            }
        }.toSet()
        saveStreakDates(filtered)

        // Trim old dates
        trimOldStreakDates(30)
    }

    fun getDashboardDataForApp() {
        // Called from init, so the dashboard request starts as soon as the ViewModel is created.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = apiService.getDashboardData()

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val dashboardResponse = response.body()
                        // If the body, data or either field is null, !! throws inside the try. The
                        // catch prints the error, and the preferences and _dashboardData are left
                        // unchanged.
                        AppSharedPreference.SHOW_ADS_BELOW_VERSION =
                            dashboardResponse?.data?.thresholdVersion!!
                        AppSharedPreference.TOTAL_PRACTICE_SETS =
                            dashboardResponse?.data?.practiceSetCount!!
                        // Written on Main after both preferences are stored. Storing
                        // SHOW_ADS_BELOW_VERSION also triggers the preference listener that
                        // updates showAdsBelowVersionState.
                        _dashboardData.value = dashboardResponse?.data
                    } else {
                        println("Error storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }


    fun getCategoryDataForSubject() {
        // Cleared before the request so observers do not keep showing categories from the
        // previously chosen subject.
        _categoryData.value = null;
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Reads the subject from preferences when the request starts, so the subject must
                // be stored before calling this.
                val response = apiService.getCategoriesBySubject(AppSharedPreference.CHOSEN_SUBJECT)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val categoryResponse = response.body()
                        _categoryData.value = categoryResponse?.data
                    } else {
                        println("Error storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }

    fun storeEvent(event: String, type: String, value: String) {
        // Used internally by updateStreakAfterQuiz, and callable from screens for their own
        // analytics events; failures are only printed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val customEventRequest =
                    CustomEventRequest(
                        "upsc_infact",
                        AppSharedPreference.CUSTOM_DEVICE_ID,
                        1603,
                        type,
                        event,
                        value
                    )
                val response = apiService.storeCustomEvent(customEventRequest)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        println("Event stored for $type: ${response.body()}")
                    } else {
                        println("Error storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }

    fun updateResourceDownloadData(id: String) {
        // Sends the resource id on the same fire-and-forget pattern; the response is only printed.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val updateResourceDownloadsRequest = UpdateResourceDownloadsRequest(id)
                val response = apiService.updateResourceDownloads(updateResourceDownloadsRequest)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        println("Data stored for $id: ${response.body()}")
                    } else {
                        println("Error storing event: ${response.errorBody()}")
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    println("Error: $e")
                }
            }
        }
    }

    private fun registerOnSharedPreferenceChangeListenerLocal() {
        // Only changes to the key show_ads_below_version are acted on; any other key falls through
        // the when without effect.
        listenerPrefValueChange =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    "show_ads_below_version" -> {
                        showAdsBelowVersionState.value =
                            AppSharedPreference.SHOW_ADS_BELOW_VERSION
                    }
                }
            }
        AppSharedPreference.registerOnSharedPreferenceChangeListener(
            listenerPrefValueChange
        )
    }

    /**
     * Unregisters the listener stored in the field so the shared preferences stop calling into
     * this ViewModel after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        listenerPrefValueChange?.let {
            AppSharedPreference.unregisterOnSharedPreferenceChangeListener(
                it
            )
        }
    }
}
