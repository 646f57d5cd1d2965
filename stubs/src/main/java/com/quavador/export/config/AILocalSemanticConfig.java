// Stand-in for the engine SDK (DUILite): local semantic engine settings.
package com.quavador.export.config;

import com.quavador.lite.SemanticType;

public class AILocalSemanticConfig {
    public final SemanticType semanticType;
    public final String duiResFolder;
    public final String duiLuaResFolder;
    public final String duiResCustomFolder;
    public final String naviResFolder;
    public final String naviLuaResFolder;

    private AILocalSemanticConfig(Builder b) {
        semanticType = b.semanticType;
        duiResFolder = b.duiResFolder;
        duiLuaResFolder = b.duiLuaResFolder;
        duiResCustomFolder = b.duiResCustomFolder;
        naviResFolder = b.naviResFolder;
        naviLuaResFolder = b.naviLuaResFolder;
    }

    public static class Builder {
        private SemanticType semanticType = SemanticType.DUI;
        private String duiResFolder;
        private String duiLuaResFolder;
        private String duiResCustomFolder;
        private String naviResFolder;
        private String naviLuaResFolder;

        public Builder setUseRefText(boolean useRefText) {
            return this;
        }

        public Builder setUseVad(boolean useVad) {
            return this;
        }

        public Builder setSemanticType(SemanticType type) {
            semanticType = type;
            return this;
        }

        public Builder setSemDUIResFolder(String folder) {
            duiResFolder = folder;
            return this;
        }

        public Builder setSemDUILuaResFolder(String folder) {
            duiLuaResFolder = folder;
            return this;
        }

        public Builder setSemDUIResCustomFolder(String folder) {
            duiResCustomFolder = folder;
            return this;
        }

        public Builder setSemNaviResFolder(String folder) {
            naviResFolder = folder;
            return this;
        }

        public Builder setSemNaviLuaResFolder(String folder) {
            naviLuaResFolder = folder;
            return this;
        }

        public AILocalSemanticConfig build() {
            return new AILocalSemanticConfig(this);
        }
    }
}
