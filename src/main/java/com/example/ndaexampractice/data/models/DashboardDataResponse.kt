/*
 * Wraps a status code and message around the dashboard data payload.
 */
package com.example.ndaexampractice.data.models

data class DashboardDataResponse(
    val status: Int,
    val message: String,
    val data: DashboardDataResponseData
)
