package com.quavador.dui.dds;

public final class R {
    /**
     * constructor
     */
    private R() {
    }

    public static final class drawable {
        /**
         * constructor
         */
        private drawable() {
        }

        public static final int icon = 2131231113;

    }

    public static final class style {
        /**
         * constructor
         */
        private style() {
        }

        public static final int auth_dialog = 2131886821;
    }

    public static final class string {
        /**
         * constructor
         */
        private string() {
        }

        public static final int app_name = 2131820579;

    }
}
