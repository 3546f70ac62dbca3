/*
 * Nests a single year-based fact item under the fact field.
 */
package com.quarozo.upscinfact.data.models

data class RandomYearFactResponseData(
    val fact: RandomYearFactResponseDataFact
)
