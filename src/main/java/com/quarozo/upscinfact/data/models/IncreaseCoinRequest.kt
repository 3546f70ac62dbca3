/*
 * Holds a uid and an Int coin amount as one immutable value.
 */
package com.quarozo.upscinfact.data.models

data class IncreaseCoinRequest(
    val uid: String,
    val coins: Int
)
