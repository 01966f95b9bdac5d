/*
 * Holds a phone contact's name, number and sort key, plus a copy of the number without separators.
 * It is Serializable with a fixed serialVersionUID. equals and hashCode both use name, number and
 * sortKey, so equal contacts hash alike.
 */
package com.ef.efec.myec.entity;

import java.io.Serializable;

/**
 * @desc: Contact Entity
 * 
 */
public class ContactEntity implements Serializable {

	private static final long serialVersionUID = 9001L;
	public String name;
	public String number;
	public String sortKey;
	public String simpleNumber;

	public ContactEntity(String name, String number, String sortKey) {
		super();
		this.name = name;
		this.number = number;
		this.sortKey = sortKey;
		// number without dashes and whitespace
		if (number != null) {
			// For example "138-0000 1111" becomes "13800001111". simpleNumber is computed only
			// here, so assigning the public number field later does not update it, and a null
			// number leaves it null.
			this.simpleNumber = number.replaceAll("\\-|\\s", "");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactEntity other = (ContactEntity) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (number == null) {
			if (other.number != null)
				return false;
		} else if (!number.equals(other.number))
			return false;
		if (sortKey == null) {
			if (other.sortKey != null)
				return false;
		} else if (!sortKey.equals(other.sortKey))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((number == null) ? 0 : number.hashCode());
		result = prime * result + ((sortKey == null) ? 0 : sortKey.hashCode());
		return result;
	}

}
