package com.ef.engage.persistence;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131820578;

        private string() {
        }
    }
}
