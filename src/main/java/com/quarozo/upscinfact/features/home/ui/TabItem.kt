package com.quarozo.upscinfact.features.home.ui

import androidx.annotation.DrawableRes

/**
 * Describes one home tab: an id, a title and a drawable icon resource.
 */
data class TabItem(
    val id: String,
    val title: String,
    @DrawableRes val iconRes: Int
)
