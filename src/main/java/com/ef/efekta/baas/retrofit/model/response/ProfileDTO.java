/*
 * Holds the member's profile as read-only data: a numeric member id, naming and contact strings,
 * gender, member type, division, partner and country codes, and a portrait url with a flag that is
 * read through isDefaultImg().
 */
package com.ef.efekta.baas.retrofit.model.response;

/**
 * The member's profile in the study context.
 */
public class ProfileDTO {
    private int memberId;
    /**
     * Nothing here gives a string field a default, so each may be null when the data leaves it
     * out; only memberId and isDefaultImg fall back to 0 and false.
     */
    private String userName;
    private String displayName;
    private String firstName;
    private String lastName;
    private String email;
    private String gender;
    private String memberTypeCode;
    private String divisionCode;
    private String partnerCode;
    private String countryCode;
    private String portraitUrl;
    private boolean isDefaultImg;

    public int getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isDefaultImg() {
        return isDefaultImg;
    }
}
