/*
 * Login result carrying member id, token, session id, data store and an error code. It is either
 * deserialized from the login endpoint or built from stored AuthInfo by createInstance. Value
 * equality covers all five fields.
 */
package com.ef.evc2015.retrofit.model;

import androidx.annotation.Keep;

import com.ef.core.basecomponent.model.AuthInfo;
import com.google.gson.Gson;

import java.util.Objects;

@Keep
public class LoginResponse {

   private static final String MEMBER_ID = "external_sub";

   private static final String ACCOUNT_DATA_STORE = "external_et_ds";

   private static final String TOKEN_SESSION_ID = "external_access_token";

   /**
    * Copies AuthInfo into a new response; memberId is converted with String.valueOf, and errorCode
    * keeps its default of 0.
    */
   public static LoginResponse createInstance(AuthInfo authInfo) {
      LoginResponse loginResponse = new LoginResponse();
      loginResponse.memberId = String.valueOf(authInfo.getMemberId());
      loginResponse.dataStore = authInfo.getDataStore();
      loginResponse.sessionId = authInfo.getSessionId();
      loginResponse.token = authInfo.getToken();
      return loginResponse;
   }

   private static final String SPLIT_SIGNAL = ":";
   private static final int TOKEN_INDEX = 0;
   private static final int SESSION_ID_INDEX = 1;

   public String memberId;
   public String token;
   public String sessionId;
   public String dataStore;

   public int errorCode;

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      LoginResponse that = (LoginResponse) o;
      // equals and hashCode use the same five fields; keep both in step when a field is added.
      return errorCode == that.errorCode &&
              Objects.equals(memberId, that.memberId) &&
              Objects.equals(token, that.token) &&
              Objects.equals(sessionId, that.sessionId) &&
              Objects.equals(dataStore, that.dataStore);
   }

   @Override
   public int hashCode() {

      return Objects.hash(errorCode, memberId, token, sessionId, dataStore);
   }

   @Override
   public String toString() {
      // The JSON output includes the token and session id.
      return new Gson().toJson(this);
   }
}
