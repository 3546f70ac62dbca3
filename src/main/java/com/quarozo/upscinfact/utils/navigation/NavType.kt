/*
 * The four navigation destinations: home, practice, rank and profile.
 */
package com.quarozo.upscinfact.utils.navigation

enum class NavType { HOME, PRACTICE, RANK, PROFILE }
