/*
 * Wraps a single nullable uid, which takes its default when no argument is given.
 */
package com.quarozo.upscinfact.data.models

data class UserProfileRequest(
    val uid: String? = ""
)
