/*
 * Holds a numeric status and a message returned for a downloads update.
 */
package com.example.ndaexampractice.data.models

data class UpdateResourceDownloadsResponse(
    val status: Number,
    val message: String
)
