/*
 * Carries only the resourceID string for a downloads update request.
 */
package com.example.ndaexampractice.data.models

data class UpdateResourceDownloadsRequest(
    val resourceID: String
)
