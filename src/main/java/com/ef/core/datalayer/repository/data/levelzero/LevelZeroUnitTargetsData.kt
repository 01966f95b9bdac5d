/*
 * Groups per-unit targets with an optional Int-keyed blurb map and has no cloneFrom.
 */
package com.ef.core.datalayer.repository.data.levelzero

class LevelZeroUnitTargetsData {
    var unitTargets: MutableList<LevelZeroUnitTargetData> = ArrayList()
    var blurbDataMap: Map<Int, String>? = HashMap()
}
