// Stand-in for the engine SDK (DUILite): voiceprint engine settings.
package com.quavador.lite.vprint;

public class VprintConfig {
    public String asrppResBin;
    public String vprintModelPath;
    public String vprintResBin;

    public static class Builder {
        private final VprintConfig c = new VprintConfig();

        public Builder setAsrppResBin(String v) {
            c.asrppResBin = v;
            return this;
        }

        public Builder setVprintModelPath(String v) {
            c.vprintModelPath = v;
            return this;
        }

        public Builder setVprintResBin(String v) {
            c.vprintResBin = v;
            return this;
        }

        public VprintConfig create() {
            return c;
        }
    }

    @Override
    public String toString() {
        return "VprintConfig{vprintResBin=" + vprintResBin + ", vprintModelPath=" + vprintModelPath + "}";
    }
}
