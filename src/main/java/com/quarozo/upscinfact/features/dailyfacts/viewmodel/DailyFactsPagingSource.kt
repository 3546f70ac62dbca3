/*
 * Feeds Paging with the latest questions, fetched one page number at a time from 1 and only
 * forward; an empty page ends the list, and any exception becomes an error result.
 */
package com.quarozo.upscinfact.features.dailyfacts.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.example.ndaexampractice.data.models.GetLatestQuestionsResponseDataQuestion
import com.quarozo.upscinfact.data.api.ApiService

class DailyFactsPagingSource(
    private val apiService: ApiService
) : PagingSource<Int, GetLatestQuestionsResponseDataQuestion>() {

    /**
     * Reloads the page nearest the anchor, since nextKey minus one is that page's own number: page
     * 3 has nextKey 4, giving 3.
     */
    override fun getRefreshKey(state: PagingState<Int, GetLatestQuestionsResponseDataQuestion>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetLatestQuestionsResponseDataQuestion> {
        return try {
            val page = params.key ?: 1
            val questionResponse = apiService.getLatestQuestions(page)
            // A missing body or data counts as empty, which sets nextKey to null and stops
            // loading.
            val responseList = questionResponse.body()?.data?.list ?: listOf()

            LoadResult.Page(
                data = responseList,
                prevKey = null,
                nextKey = if (responseList.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
