/*
 * TRTC counterpart of the Agora wrapper, holding room, signature and upload settings with a
 * numeric appId. Its getUserId prefers options.userId over the base value whenever options is set,
 * even if that userId is null.
 */
package com.ef.evc.classroom.rtcProviders.trtc;

import androidx.annotation.Keep;

import com.ef.evc.classroom.rtcProviders.RtcDataWrapper;

@Keep
public class TrtcDataWrapper extends RtcDataWrapper {
    public TrtcOptions options;

    @Keep
    public static class TrtcOptions {
        public int appId;
        public String userId;
        public String roomId;
        public String userSig;
        public String privateMapKey;

        public int uploadWidth;
        public int uploadHeight;
        public int uploadFrameRate;
        public int uploadBitRate;
    }

    @Override
    public String getUserId() {
        if (options != null) {
            return options.userId;
        }
        return super.getUserId();
    }
}
