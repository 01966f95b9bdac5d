/*
 * Holds a flat set of nullable String properties, grouped by blank lines, with no behaviour of its
 * own; each starts as null and only changes when some caller assigns it.
 */
package com.ef.engage.domainlayer.model

/**
 * No constructor or defaults supply text, so readers of any property must handle null until it has
 * been set.
 */
class OnlineSalesBlurb {

    var lblNetworkError: String? = null

    var lblMemberLoginUsernameHint: String? = null

    var lblMemberLoginPasswordHint: String? = null

    var lblEFReading: String? = null

    var lblDailyEnglish: String? = null

    var lblSmartEnglish: String? = null

    /**
     * These are plain independent values; setting one never affects another in the same group.
     */
    var btnMemberLogin: String? = null
    var btnMemberEntry: String? = null
    var btnVisitorEntry: String? = null

    var lbTodaySentence: String? = null
    var lbCheckNow: String? = null

    var lblPhoneTitle: String? = null
    var lblEfSlogan: String? = null
    var lblForgotPwd: String? = null

    var txtWechat: String? = null
    var btnNotNow: String? = null
    var btnContinue: String? = null
    var txtWechatBindNow: String? = null
    var txtBindSuccess: String? = null
    var txtBindGotIt: String? = null
    var txtBindFailedTitle: String? = null
    var txtBindFailedMsg: String? = null

    var btnTrialQr: String? = null
    var lblLegalTitle: String? = null
    var lblLegalMessage: String? = null

    var lblCheckTodaySentence: String? = null
    var btnSubmit: String? = null;


    var lblPrivacyPolicy: String? = null
    var btnAgree: String? = null
    var btnDecline: String? = null

}
