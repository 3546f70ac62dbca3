/*
 * Wraps the list of timeline facts, each pairing a text with a year.
 */
package com.example.ndaexampractice.data.models

data class TimelineDataResponseData(val facts:  List<TimelineDataResponseDataItem>)
