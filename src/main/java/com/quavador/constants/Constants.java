/*
 * Groups shared constants into nested interfaces: the intent action strings and extra key for
 * reading and setting a bus address, two data type labels, a set of numeric status codes, and the
 * 0/1 values used as an off/on switch.
 */
package com.quavador.constants;

public interface Constants {

    public interface BusAddressKeys {
        public static final String ACTION_GET_ADDRESS = "repairman.intent.action.address.get";
        public static final String ACTION_SET_ADDRESS = "repairman.intent.action.address.set";
        public static final String ADDRESS_KEY = "bus_address";
    }

    public interface DataTypes {
        public static final String LOG = "log";
        public static final String AUDIO = "audio";
    }

    public interface StatusCodes {
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;
        public static final int STATUS_4 = 4;
        public static final int STATUS_5 = 5;
        public static final int STATUS_6 = 6;
    }

    public interface SwitchFlags {
        /**
         * FLAG_OFF and FLAG_ON are plain ints rather than booleans, so other code compares against
         * these exact values.
         */
        public static final int FLAG_OFF = 0;
        public static final int FLAG_ON = 1;
    }
}
