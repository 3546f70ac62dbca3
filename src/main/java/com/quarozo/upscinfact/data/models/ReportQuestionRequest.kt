/*
 * Carries a question ID and a free-text remark for reporting that question.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class ReportQuestionRequest(
    val questionID: String,
    val remark:String
)
