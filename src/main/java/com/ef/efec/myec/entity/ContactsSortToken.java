/*
 * Holds a short and a full spelling string for sorting contacts; both start empty rather than
 * null, and toString prints both.
 */
package com.ef.efec.myec.entity;

public class ContactsSortToken {
	public String simpleSpell;
	public String wholeSpell;

	public ContactsSortToken() {
		super();
		this.simpleSpell = "";
		this.wholeSpell = "";
	}

	@Override
	public String toString() {
		return "[simpleSpell=" + simpleSpell + ", wholeSpell=" + wholeSpell
				+ "]";
	}

}
