/*
 * Holds four material type names as exact, case-sensitive strings, such as "PrepPdf" and
 * "ReviewCover".
 */
package com.ef.efec.myec.global;

public class MaterialType {
    public static final String MATERIAL_TYPE_PREP_PDF = "PrepPdf";
    public static final String MATERIAL_TYPE_REVIEW_PDF = "ReviewPdf";
    public static final String MATERIAL_TYPE_REVIEW_AUDIO = "ReviewAudio";

    public static final String MATERIAL_TYPE_REVIEW_COVER = "ReviewCover";
}
