/*
 * Exposes the paged question stream for the daily facts screen. Every new paging source shares one
 * Retrofit service, and cachedIn keeps loaded pages alive in the view model's scope for later
 * collectors.
 */
package com.quarozo.upscinfact.features.dailyfacts.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.example.ndaexampractice.data.models.GetLatestQuestionsResponseDataQuestion
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance
import kotlinx.coroutines.flow.Flow

class DailyFactsViewModel : ViewModel() {

    private val apiService = RetrofitInstance.mRetrofit.create(ApiService::class.java)

    /**
     * The source ignores the requested load size, so the API's own page length decides how many
     * items each key returns.
     */
    val questions: Flow<PagingData<GetLatestQuestionsResponseDataQuestion>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { DailyFactsPagingSource(apiService) }
        ).flow.cachedIn(viewModelScope)
}
