/*
 * Holds only a status code and message, with no data field.
 */
package com.example.ndaexampractice.data.models

data class GenericResponse(
    val status: Int,
    val message: String
)
