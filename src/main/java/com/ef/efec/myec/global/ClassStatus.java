package com.ef.efec.myec.global;

/**
 * Status codes compared as plain ints: zero and positive values are states, negative ones are lock
 * variants, and every value must stay distinct.
 */
public class ClassStatus {

    /**
     * Normal
     **/
    public final static int S_NORMAL = 0;

    /**
     * Recommended
     **/
    public final static int S_RECOMMEND = 1;

    /**
     * Available length of waitlist window
     **/
    public final static int S_WAIT_AVAILABLE = 2;

    /**
     * Standby available
     **/
    public final static int S_STANDBY_AVAILABLE = 3;

    /**
     * Booked
     **/
    public final static int S_BOOKED = 4;

    /**
     * Booked on standby tier
     **/
    public final static int S_STANDBY = 5;

    /**
     * Booked on Waiting tier
     **/
    public final static int S_WAITING = 6;

    /**
     * Booked On Warning
     **/
    public final static int S_BOOKED_WITH_WARNING = 7;

    /**
     * Reserve seat pay
     **/
    public final static int S_BOOKED_NEED_PAY = 8;

    /**
     * Check in available
     **/
    public final static int S_CHECK_IN_AVAILABLE = 9;

    /**
     * Class is checked in.
     **/
    public final static int S_CHECKED_IN = 10;

    /**
     * The user has a reminder on the class
     **/
    public final static int S_HAS_REMINDER = 11;

    /**
     * Attended
     **/
    public final static int S_ATTENDED = 12;

    /**
     * No show
     **/
    public final static int S_NO_SHOW = 13;

    /**
     * Locked
     **/
    public final static int S_LOCKED = -1;

    /**
     * Locked because of late check in
     **/
    public final static int S_LOCKED_LATE = -2;

    /**
     * Locked because of no show
     **/
    public final static int S_LOCKED_NO_SHOW = -3;

    /**
     * Continues the positive sequence after S_NO_SHOW (13), although it is declared after the lock
     * codes.
     */
    public final static int S_WAITING_FAILED = 14;

}
