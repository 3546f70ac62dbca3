/*
 * Pairs one fact's text with its year, stored as a Long.
 */
package com.example.ndaexampractice.data.models

data class TimelineDataResponseDataItem(val fact: String, val year: Long)
