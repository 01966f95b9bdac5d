/*
 * Agora connection and upload settings carried on an RtcDataWrapper. It is marked with @Keep so
 * that shrinking tools leave the class and its public fields intact for reflective access.
 */
package com.ef.evc.classroom.rtcProviders.agora;

import androidx.annotation.Keep;

import com.ef.evc.classroom.rtcProviders.RtcDataWrapper;

@Keep
public class AgoraDataWrapper extends RtcDataWrapper {
    public AgoraOptions options;

    @Keep
    public static class AgoraOptions {
        public String appId;
        public String channel;
        public String userId;
        public String token;

        public int uploadWidth;
        public int uploadHeight;
        public int uploadFrameRate;
        public int uploadBitRate;
        public boolean useNumberIds;

        /**
         * Formats all nine option fields, quoting the four string values.
         */
        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("AgoraOptions{");
            sb.append("appId='").append(appId).append('\'');
            sb.append(", channel='").append(channel).append('\'');
            sb.append(", userId='").append(userId).append('\'');
            sb.append(", token='").append(token).append('\'');
            sb.append(", uploadWidth=").append(uploadWidth);
            sb.append(", uploadHeight=").append(uploadHeight);
            sb.append(", uploadFrameRate=").append(uploadFrameRate);
            sb.append(", uploadBitRate=").append(uploadBitRate);
            sb.append(", useNumberIds=").append(useNumberIds);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Falls back to the base wrapper's user id only when options is null, so options with a null
     * userId still return null.
     */
    @Override
    public String getUserId() {
        if (options != null) {
            return options.userId;
        }
        return super.getUserId();
    }

}
