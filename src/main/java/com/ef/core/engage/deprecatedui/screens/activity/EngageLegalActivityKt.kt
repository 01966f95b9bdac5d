/*
 * Intent extra key that carries the EngageLegalPage name EngageLegalActivity reads.
 */
package com.ef.core.engage.deprecatedui.screens.activity

const val LEGAL_PAGE_KEY = "LEGAL_PAGE_KEY"
