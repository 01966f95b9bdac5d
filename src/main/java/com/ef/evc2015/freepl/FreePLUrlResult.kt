/*
 * Groups three result shapes under one base that exposes domain, server code and optional start
 * and end times: an empty None, a FreePlInfo carrying join parameters, and a Token carrying access
 * keys. The private constructor limits subclasses to those nested here.
 */
package com.ef.evc2015.freepl

import android.text.TextUtils
import androidx.annotation.Keep

@Keep
abstract class FreePLUrlResult private constructor(
        open val etownDomain: String,
        open val evcServerCode: String,
        open val startTime: String?,
        open val endTime: String?
) {

    @Keep
    object None : FreePLUrlResult("", "", null, null)

    @Keep
    data class FreePlInfo(
            val name: String,
            val role: String,
            var uniqueId: String,

            val startTimeNew: String,
            val endTimeNew: String,

            val cc: String,
            val contentId: String,

            val layoutCode: String,
            val externalSysCode: String,
            val hashCode: String,

            val etownDomainNew: String,
            val evcServerCodeNew: String,
            val externalUserId: String?,
            val needRecord: String?
    ) : FreePLUrlResult(etownDomainNew, evcServerCodeNew, startTimeNew, endTimeNew) {
        val platform: String = "android"

        /**
         * Sums each character code of role followed by uniqueId, weighted by its 1-based position;
         * for example "ab" gives 1*97 + 2*98 = 293. It is recomputed on each read, so it follows
         * changes to uniqueId.
         */
        val memberId: String
            get() {
                val myNewId = this.role + this.uniqueId
                var id = 0

                if (!TextUtils.isEmpty(myNewId)) {
                    var i = 1
                    for (n in myNewId) {
                        id += i * n.toInt()
                        i++
                    }
                }
                return id.toString()
            }
    }

    @Keep
    data class Token(
            val accessKey: String,
            val attendanceToken: String,

            override val etownDomain: String,
            override val evcServerCode: String,
            override val startTime: String?,
            override val endTime: String?
    ) : FreePLUrlResult(etownDomain, evcServerCode, startTime, endTime) {

        /**
         * A token result always reports "0".
         */
        val memberId: String  = "0"
    }

}
