/*
 * Checks the current-affairs resource list and its download, an empty resource list, the paged
 * daily questions with their error and retry, the edge cases of DailyFactsPagingSource, and the
 * wording of TimeUtils.fToNow. The UI tests compare the screen with the same backend's API data.
 * The download is verified through the requests on Robolectric's shadow DownloadManager and the
 * backend's download counter. The paging source is called through load directly, with no UI.
 */
package com.quarozo.upscinfact

import android.app.DownloadManager
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.paging.PagingSource
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import com.quarozo.upscinfact.features.resourcematerial.ui.ResourceMaterialScreen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.features.dailyfacts.viewmodel.DailyFactsPagingSource
import com.quarozo.upscinfact.utils.common.TimeUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ResourcesAndDailyQuestionsTest : AppTest() {

    @Test
    fun currentAffairsListsTheResourcesAndDownloadIsEnqueuedAndCounted() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        click("Current Affairs PDF")
        val resource = runBlocking { api.getResourceMaterial("monthly_current_affairs").body()!!.data.list }.first()
        waitFor(resource.name)
        compose.onAllNodesWithText("${resource.downloads}+ downloads").onFirst().assertExists()
        compose.onAllNodesWithText("Last Download: ", substring = true).onFirst().assertExists()
        click("Download")
        assertEquals("Download started", ShadowToast.getTextOfLatestToast())
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Request ids 0 to 3 are probed, and exactly one of them must exist, with the resource's
        // url as its URI.
        assertEquals(resource.url, shadowOf((0L..3L).mapNotNull { downloads.getRequest(it) }.single()).uri.toString())
        // The backend's counter must end one above the count the API listed.
        waitUntil { backend.downloads(resource._id) == resource.downloads!!.toInt() + 1 }
        // Some entry further down must still read Last Download: Never.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Last Download: Never"))
    }

    @Test
    fun anEmptyResourceListSaysSo() {
        signIn()
        launch()
        waitFor("Daily Practice Test")
        // The screen is placed straight into the activity with a resource type that is expected to
        // have no entries, which bypasses navigation.
        scenario.onActivity {
            it.setContent { ResourceMaterialScreen(resourceType = "previous_year_papers", pageTitle = "Papers", showBottomBar = false) }
        }
        waitFor("No papers found for this section.")
        // An empty list must show no Download buttons.
        compose.onAllNodesWithText("Download").assertCountEquals(0)
    }

    @Test
    fun dailyQuestionsShowTheFirstPageAndLoadTheNext() {
        signIn()
        launch()
        waitFor("Daily Questions")
        click("Daily Questions")
        // Both pages are fetched first. Page 2's first question becoming reachable by scrolling
        // shows that the next page loaded.
        val page1 = runBlocking { api.getLatestQuestions(1).body()!!.data.list }
        val page2 = runBlocking { api.getLatestQuestions(2).body()!!.data.list }
        waitFor(page1.first().question)
        compose.onAllNodesWithText("Answer: ${page1.first().correctOption}").onFirst().assertExists()
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(page2.first().question))
    }

    @Test
    fun dailyQuestionsThatCannotLoadSaySoAndATapTriesAgain() {
        signIn()
        launch()
        waitFor("Daily Questions")
        withoutBackend {
            click("Daily Questions")
            waitFor("Could not load daily questions. Tap to try again.")
        }
        // The retry tap happens outside withoutBackend, so the reload is expected to succeed.
        click("Could not load daily questions. Tap to try again.")
        waitFor(runBlocking { api.getLatestQuestions(1).body()!!.data.list }.first().question)
    }

    @Test
    fun aFailingPageBecomesAnErrorAndAnEmptyPageEndsPaging() {
        // Port 1 on loopback is expected to refuse the connection, so the load fails.
        val unreachable = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val error = runBlocking { DailyFactsPagingSource(unreachable).load(PagingSource.LoadParams.Refresh(1, 10, false)) }
        assertTrue(error is PagingSource.LoadResult.Error)
        // Appending at page 1000, far past the seed data, must return a Page whose nextKey is
        // null, which ends paging.
        val last = runBlocking { DailyFactsPagingSource(api).load(PagingSource.LoadParams.Append(1000, 10, false)) }
        assertEquals(null, (last as PagingSource.LoadResult.Page).nextKey)
    }

    @Test
    fun timeAgoWording() {
        // Every case is measured from one now. Thirty seconds must read just now, 65 days must
        // read 2 months and 400 days must read 1 year.
        val now = System.currentTimeMillis()
        assertEquals("just now", TimeUtils.fToNow(now - TimeUnit.SECONDS.toMillis(30)))
        assertEquals("1 minute ago", TimeUtils.fToNow(now - TimeUnit.MINUTES.toMillis(1)))
        assertEquals("3 hours ago", TimeUtils.fToNow(now - TimeUnit.HOURS.toMillis(3)))
        assertEquals("2 days ago", TimeUtils.fToNow(now - TimeUnit.DAYS.toMillis(2)))
        assertEquals("2 months ago", TimeUtils.fToNow(now - TimeUnit.DAYS.toMillis(65)))
        assertEquals("1 year ago", TimeUtils.fToNow(now - TimeUnit.DAYS.toMillis(400)))
    }
}
