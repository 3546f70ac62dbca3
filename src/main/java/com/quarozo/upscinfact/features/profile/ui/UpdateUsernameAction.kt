package com.quarozo.upscinfact.features.profile.ui

import androidx.compose.runtime.MutableState
import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

internal class UpdateUsernameAction(
    private val homeViewModel: HomeViewModel,
    private val editedUserName: MutableState<String>
) {
    /**
     * Suspends, so it must run in a coroutine; it sends the name held at call time and returns
     * whether the backend took it.
     */
    suspend operator fun invoke(): Boolean {
        return homeViewModel.updateUsername(editedUserName.value)
    }
}
