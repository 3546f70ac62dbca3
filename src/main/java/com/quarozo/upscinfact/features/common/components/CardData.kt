/*
 * Pairs an image resource id with a text caption for one card.
 */
package com.quarozo.upscinfact.features.common.components

data class CardData(val imageRes: Int, val text: String)
