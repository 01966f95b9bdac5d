/*
 * Immutable record of an image's position, size, url and anchor style, with value-based equality.
 */
package com.ef.core.datalayer.repository.data

data class ImageElementData(val x: Int,
                            val y: Int,
                            val width: Int,
                            val height: Int,
                            val url: String,
                            val anchorStyle: String) {
}
