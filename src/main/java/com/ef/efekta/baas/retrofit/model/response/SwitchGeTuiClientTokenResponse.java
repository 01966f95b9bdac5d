/*
 * A service answer with no fields of its own; only the inherited error fields matter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class SwitchGeTuiClientTokenResponse extends ServiceResponse {
}
