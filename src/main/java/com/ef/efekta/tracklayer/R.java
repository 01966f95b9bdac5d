package com.ef.efekta.tracklayer;

public final class R {
	/**
	 * Empty private constructor
	 */
	private R() {
		//NOP
	}
}
