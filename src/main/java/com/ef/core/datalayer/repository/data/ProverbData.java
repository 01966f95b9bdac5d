/*
 * Holds a proverb's text and its author. cloneFrom builds a new instance from a GetProverbResponse
 * and ignores this instance's own fields, so it is usually called on an empty object made with the
 * no-argument constructor.
 */
package com.ef.core.datalayer.repository.data;

import com.ef.efekta.baas.retrofit.model.response.GetProverbResponse;

public class ProverbData {
    private String author;
    private String proverb;

    public ProverbData() {
    }

    public ProverbData(String proverb, String author) {
        this.proverb = proverb;
        this.author = author;
    }

    public ProverbData cloneFrom(GetProverbResponse getProverbResponse) {
        return new ProverbData(getProverbResponse.getProverb(), getProverbResponse.getAuthor());
    }

    public String getAuthor() {
        return this.author;
    }

    public String getProverb() {
        return this.proverb;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setProverb(String proverb) {
        this.proverb = proverb;
    }
}
