/*
 * Groups a list of CenterClassProgressData with a map from Int keys to blurb strings.
 */
package com.ef.core.datalayer.repository.data.levelzero

class LevelZeroClassProgressData {
    var centerClassProgress: MutableList<CenterClassProgressData> = mutableListOf()
    var blurbDataMap: MutableMap<Int, String> = hashMapOf()
}
