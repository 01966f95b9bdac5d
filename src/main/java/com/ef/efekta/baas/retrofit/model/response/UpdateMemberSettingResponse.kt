/*
 * Extends ServiceResponse with one success flag that stays false unless it is set.
 */
package com.ef.efekta.baas.retrofit.model.response

class UpdateMemberSettingResponse : ServiceResponse() {
    var isSuccess: Boolean = false
}
