package com.quavador.libbase.export.bean;

/**
 * The product's global config (the "global_config" local key), read with Gson: the pickup
 * setting with its near and far field profiles.
 */
public class GlobalConfig {
    private PickupBean pickup;

    public PickupBean getPickup() {
        return pickup;
    }

    public static class PickupBean {
        private boolean enable;
        private FarNearBean near;
        private FarNearBean far;

        public boolean isEnable() {
            return enable;
        }

        public FarNearBean getNear() {
            return near;
        }

        public FarNearBean getFar() {
            return far;
        }

        /**
         * One pickup profile: whether it is used, its VAD switch and its microphone module.
         */
        public static class FarNearBean {
            private boolean enable;
            private VadBean vad;
            private ModuleBean module;

            public boolean isEnable() {
                return enable;
            }

            public VadBean getVad() {
                return vad;
            }

            public ModuleBean getModule() {
                return module;
            }
        }

        public static class VadBean {
            private boolean enable;

            public boolean isEnable() {
                return enable;
            }
        }

        public static class ModuleBean {
            private int type;

            public int getType() {
                return type;
            }
        }
    }
}
