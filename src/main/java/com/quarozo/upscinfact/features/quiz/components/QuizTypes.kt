package com.quarozo.upscinfact.features.quiz.components

/** The thumb the user chose on a question. */
enum class ThumbAction { UP, DOWN }

data class CategoryOptionScreenGridItem(val text: String, val icon: Int)
