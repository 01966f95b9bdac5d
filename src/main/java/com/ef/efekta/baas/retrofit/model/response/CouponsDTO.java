package com.ef.efekta.baas.retrofit.model.response;

import java.util.List;

/**
 * The first form of the unit move-on coupons (couponsV2 replaces it).
 */
public class CouponsDTO {
    private List<Coupon> coupons;
}
