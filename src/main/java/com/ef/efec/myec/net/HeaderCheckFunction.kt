package com.ef.efec.myec.net

import com.ef.efec.myec.exception.InvalidBusinessStateException
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import io.reactivex.functions.Function

/**
 * Passes the resource map response on if its header is OK, otherwise throws its business error
 */
internal object HeaderCheckFunction: Function<LoginLoadResourceMapResponseBean, LoginLoadResourceMapResponseBean> {
    override fun apply(t: LoginLoadResourceMapResponseBean): LoginLoadResourceMapResponseBean {
        if (t.header.isOK) {
            // An OK response passes through unchanged.
            return t;
        } else {
            // Throwing ends the Rx chain, so later steps never run and the subscriber's error
            // handler receives this business error.
            throw InvalidBusinessStateException(t.header.errorCode, t.header.errorDescription, 0, t.header.errorMetaData)
        }
    }

}
