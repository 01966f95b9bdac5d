/*
 * Holds a proverb text and its author, built directly or from a ProverbData.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.ProverbData;

public class Proverb {
    private String proverb;
    private String author;

    public Proverb() {
    }

    public Proverb(String proverb, String author){
        this.proverb = proverb;
        this.author = author;
    }

    /**
     * Returns a new Proverb and leaves this one untouched, so callers must use the return value. A
     * null argument throws NullPointerException.
     */
    public Proverb cloneFrom(ProverbData proverbData){
        return new Proverb(proverbData.getProverb(), proverbData.getAuthor());
    }

    public String getAuthor() {
        return author;
    }

    public String getProverb() {
        return proverb;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setProverb(String proverb) {
        this.proverb = proverb;
    }
}
