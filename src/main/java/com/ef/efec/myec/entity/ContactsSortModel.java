package com.ef.efec.myec.entity;

/**
 * A contact with the index letter and pinyin spellings used to sort and search the contact list.
 */
public class ContactsSortModel extends ContactEntity {

	public String sortLetters;
	public ContactsSortToken sortToken = new ContactsSortToken();

	public ContactsSortModel(String name, String number, String sortKey) {
		super(name, number, sortKey);
	}
}
