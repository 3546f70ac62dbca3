/*
 * Click callback that asks HomeViewModel to log out; it keeps no state of its own.
 */
package com.quarozo.upscinfact.features.profile.ui

import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

internal class LogoutAction(private val homeViewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        homeViewModel.logout()
    }
}
