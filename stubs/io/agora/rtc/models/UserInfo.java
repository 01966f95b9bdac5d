/* Stand-in for the Agora RTC SDK (see io.agora.rtc.RtcEngine): a user's uid and account. */
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;

    public UserInfo() {}

    public UserInfo(int uid, String userAccount) {
        this.uid = uid;
        this.userAccount = userAccount;
    }
}
