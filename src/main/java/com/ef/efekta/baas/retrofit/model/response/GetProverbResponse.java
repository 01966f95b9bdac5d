/*
 * Adds a proverb and its author to ServiceResponse as two strings with plain getters and setters;
 * neither value is checked, so either may be null.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class GetProverbResponse extends ServiceResponse {

    private String author;
    private String proverb;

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
