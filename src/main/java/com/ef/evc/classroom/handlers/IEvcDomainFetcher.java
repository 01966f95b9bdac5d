/*
 * Declares a lookup from an audio location code to a domain string.
 */
package com.ef.evc.classroom.handlers;

public interface IEvcDomainFetcher {
    String getEvcDomain(String audioLocationCode);
}
