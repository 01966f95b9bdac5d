/*
 * Kept request model pairing a token with a session id, both set through the constructor.
 */
package com.ef.evc2015.retrofit.model;

import androidx.annotation.Keep;

@Keep
public class BootstrapRequest{

   String token;

   String sessionId;

   public BootstrapRequest(String token, String sessionId) {
      this.token = token;
      this.sessionId = sessionId;
   }
}
