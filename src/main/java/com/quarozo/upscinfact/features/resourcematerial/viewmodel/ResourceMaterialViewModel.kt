/*
 * Fetches resource-material items for one resourceType from the API and exposes them to the UI as
 * a StateFlow. fetchQuestionPapers runs the request in viewModelScope, keeps only the newest job,
 * and writes the list into the flow. Null in the flow means loading, an unsuccessful response or a
 * thrown exception, so observers cannot tell these apart.
 */
package com.quarozo.upscinfact.features.resourcematerial.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ndaexampractice.data.models.ResourceMaterialResponseDataItem
import com.quarozo.upscinfact.data.api.ApiService
import com.quarozo.upscinfact.data.api.RetrofitInstance

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import retrofit2.HttpException

class ResourceMaterialViewModel : ViewModel() {
    private val _papersList = MutableStateFlow<List<ResourceMaterialResponseDataItem>?>(null)
    val papersList: StateFlow<List<ResourceMaterialResponseDataItem>?> = _papersList

    /**
     * The service is created once for each ViewModel from the shared Retrofit instance.
     */
    private val apiService: ApiService = RetrofitInstance.mRetrofit.create(ApiService::class.java)

    private var fetchJob: Job? = null

    fun fetchQuestionPapers(resourceType: String) {
        // Cleared first so a list from an earlier resourceType is not shown while this one loads,
        // and the earlier request is cancelled so its answer cannot arrive last.
        _papersList.value = null
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            try {
                val response = apiService.getResourceMaterial(resourceType)

                if (response.isSuccessful) {
                    val data = response.body()

                    // This stays null if the body, its data or its list is absent, the same as a
                    // failure.
                    _papersList.value = data?.data?.list
                } else {
                    _papersList.value = null
                }
            } catch (e: HttpException) {
                _papersList.value = null
            } catch (e: Exception) {
                _papersList.value = null
            }
        }
    }
}
