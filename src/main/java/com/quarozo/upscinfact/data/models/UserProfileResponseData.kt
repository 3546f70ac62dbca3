/*
 * Adds one level of nesting: a required, non-null details object under the key user.
 */
package com.quarozo.upscinfact.data.models

data class UserProfileResponseData(
    val user: UserProfileResponseDataDetails
)
