/*
 * Pairs a unit number with its state as an immutable data-class value.
 */
package com.ef.engage.domainlayer.model

data class UnitProgressPhoenix(val unitNo: String, val unitState: Int)
