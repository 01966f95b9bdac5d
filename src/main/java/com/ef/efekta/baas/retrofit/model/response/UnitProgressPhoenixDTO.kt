/*
 * Immutable pair of unit number and unit state, with data-class equality and copy.
 */
package com.ef.efekta.baas.retrofit.model.response

data class UnitProgressPhoenixDTO(
    val unitNo: Int,
    val unitState: Int
) {

}
