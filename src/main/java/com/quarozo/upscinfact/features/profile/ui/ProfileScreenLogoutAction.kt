/*
 * Logout callback for the profile screen; invoking it calls logout on the HomeViewModel it holds.
 */
package com.quarozo.upscinfact.features.profile.ui

import com.quarozo.upscinfact.features.home.viewmodel.HomeViewModel

internal class ProfileScreenLogoutAction(private val homeViewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        homeViewModel.logout()
    }
}
