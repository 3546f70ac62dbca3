/*
 * Groups a threshold version, practice set count, subject list and info text.
 */
package com.example.ndaexampractice.data.models

data class DashboardDataResponseData(
    val thresholdVersion: Int,
    val practiceSetCount: Int,
    val subjects: List<SubjectItem>,
    val info: String
)
