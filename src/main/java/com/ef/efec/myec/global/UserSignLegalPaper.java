/*
 * Holds two constant key strings and nothing else.
 */
package com.ef.efec.myec.global;

public class UserSignLegalPaper {

    public static final String LEGAL_PAGE_VISIBLE = "legal_page_visible";
    public static final String LEGAL_NEED_AGREE = "legal_need_agree";
}
