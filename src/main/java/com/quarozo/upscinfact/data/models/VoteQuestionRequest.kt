/*
 * Pairs a question ID with an action string; both are required and non-null, so neither can be
 * left out.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class VoteQuestionRequest(
    val questionID: String,
    val action: String
)
