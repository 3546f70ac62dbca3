/*
 * Gson-mapped reply of both daily fact calls: status, count, then articles.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep
data class ApiResponse(
    val status: String,
    val totalResults: Int,
    val articles: List<Article>
)
