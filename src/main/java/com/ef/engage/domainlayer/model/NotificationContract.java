/*
 * Describes a notification message: a type string meant to hold one of the constants below, the
 * target student id, a title, a body, and an Extra block of optional values. createFrom parses a
 * JSON string with Gson into a fresh instance, matching JSON keys to field names. The keys must
 * therefore equal names such as type, studentId and extra, and nested values under extra fill the
 * Extra class.
 */
package com.ef.engage.domainlayer.model;

import com.google.gson.Gson;

public class NotificationContract {
    /**
     * Each constant is a literal that the type field may carry, so its spelling and case have to
     * equal the value in the parsed JSON exactly.
     */
    public static final String SALES_USER_UPGRADED = "userUpgraded";
    //Study Plan Notifications
    public static final String WEEK_STATUS = "weekstatus";
    public static final String WEEK_GOAL = "weekgoal";
    //Retire Notifications
    public static final String LEAN_RETIREMENT = "tabletretirement";
    public static final String EFTV_REPLAY = "eftvReplay";
    //ODB Notifications
    public static final String ODB_START_SOON = "odbStartSoon";
    public static final String ODB_STARTED = "odbStarted";
    //Level0/inactive Notifications
    public static final String INACTIVE = "inactive";
    public static final String LEVEL_ZERO_CLASS_PASSED = "level0classpassed";
    public static final String MONTHLY_REPORT = "monthlyreport";
    //OCB Notifications
    public static final String OCB_MATCHED = "ocbMatched";
    public static final String OCB_NOT_MATCHED = "ocbMatchFailed";

    public static final String ORDER_STATUS_CHANGED = "orderStatusChanged";


    private String type;//used to differentiate different notifications
    /**
     * Defaults to 0 when the JSON has no studentId key.
     */
    private long studentId;
    private String title;
    private String body;
    private Extra extra;

    /**
     * Neither reads nor changes this instance; it returns a new object built from the JSON. Keys
     * missing from the JSON leave default values (null, 0, false), and malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public NotificationContract createFrom(String messageStr) {
        //to parse the string into NotificationContract using gson
        return new Gson().fromJson(messageStr, NotificationContract.class);
    }

    public String getBody() {
        return body;
    }

    public Extra getExtra() {
        return extra;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "NotificationContract{" +
                "type='" + type + '\'' +
                ", studentId=" + studentId +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", extra=" + extra +
                '}';
    }

    /**
     * Optional payload parsed from the extra key. It has only getters, so its fields get values
     * only from Gson parsing, and absent keys stay 0, false or null.
     */
    public static class Extra {
        private String url;
        private int inactiveDays;
        private boolean isComplete;
        private int unitId;
        private int unitNo;

        public int getInactiveDays() {
            return inactiveDays;
        }

        public int getUnitId() {
            return unitId;
        }

        public int getUnitNo() {
            return unitNo;
        }

        public String getUrl() {
            return url;
        }

        public boolean isComplete() {
            return isComplete;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "url='" + url + '\'' +
                    ", inactiveDays=" + inactiveDays +
                    ", isComplete=" + isComplete +
                    ", unitId=" + unitId +
                    ", unitNo=" + unitNo +
                    '}';
        }
    }
}
