/*
 * Collects small pieces shared by the fact screens: a card body for one Article, a LazyListScope
 * helper that lists facts, and click handlers for the toolbar, drawer and system back. It also
 * holds a PagingSource that loads facts page by page from ApiService until an empty page ends the
 * list.
 */
package com.quarozo.upscinfact.features.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.quarozo.upscinfact.app.AppRouter
import com.quarozo.upscinfact.app.Screen
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import com.quarozo.upscinfact.data.models.Article
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One fact: its text, then its topic. */
@Composable
fun FactCardContent(article: Article) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = article.fact, style = MaterialTheme.typography.body1)
        Text(
            text = article.topic,
            color = Color.Gray,
            style = MaterialTheme.typography.caption,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

/** Each fact in its own card. */
fun LazyListScope.factsItems(facts: List<Article>) = items(facts, itemContent = factCardItem)

/**
 * Only sizes the image to 150dp; centring is left to the parent layout.
 */
@Composable
fun ImageSquareInCenter(image: Int) {
    Image(painter = painterResource(id = image), contentDescription = "Topic Image", modifier = Modifier.size(150.dp))
}

fun toolbarLogoutClick(model: HomeViewModel) = model.logout()

fun toolbarOpenDrawerClick(coroutineScope: CoroutineScope, scaffoldState: ScaffoldState) {
    // drawerState.open suspends while the drawer animates, so it runs in a coroutine on the given
    // scope.
    coroutineScope.launch { scaffoldState.drawerState.open() }
}

/** The drawer has already opened the item's screen; this closes the drawer. */
fun drawerItemClick(model: HomeViewModel, coroutineScope: CoroutineScope, scaffoldState: ScaffoldState) {
    coroutineScope.launch { scaffoldState.drawerState.close() }
}

/**
 * System back always returns to the home screen, whatever screen was open before.
 */
fun systemBackClick() = AppRouter.navigateTo(Screen.HomeScreen)

/** The facts of facts/daily v2, page 1, 2, … until a page comes back empty. */
class ConcreteFactsPagingSource(
    private val apiService: ApiService = RetrofitInstance.mRetrofit.create(ApiService::class.java)
) : PagingSource<Int, Article>() {

    // Reloads from the page holding the anchor. If the anchor lies in page 3, whose nextKey is 4,
    // the key is 3. On the last page nextKey is null, so the key is null and loading restarts from
    // page 1.
    override fun getRefreshKey(state: PagingState<Int, Article>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.nextKey?.minus(1) }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Article> {
        return try {
            val page = params.key ?: 1
            // A missing body or article list counts as an empty page, which also ends paging.
            val facts = apiService.getGeneralKnowledgeFactsV2(page).body()?.articles ?: listOf()
            // Paging only goes forward; page 2 with results gives nextKey 3.
            LoadResult.Page(data = facts, prevKey = null, nextKey = if (facts.isEmpty()) null else page + 1)
        } catch (e: Exception) {
            // Network and parsing failures become an Error result instead of escaping load.
            LoadResult.Error(e)
        }
    }
}
