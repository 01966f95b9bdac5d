/*
 * Immutable value that pairs a class type with its completed count.
 */
package com.ef.engage.domainlayer.model

data class OfflineClassProgressPhoenix(val classType: String, val completed: Int)
