/*
 * One daily fact entry with its question, answer, timestamp and topic labels.
 */
package com.quarozo.upscinfact.data.models

import com.google.errorprone.annotations.Keep

@Keep

data class Article(
    val fact: String,
    val question: String,
    val answer: String,
    val createdAt: Long,
    val displayTime: String,
    val topic: String,
    val subtopic: String
)
