/*
 * Holds the folders of the DUI and navigation semantic resources and their Lua resources, as
 * public fields.
 */
package com.quavador.libcomm.bean.nlu;

/**
 * Resource folders of the local semantic engines.
 */
public class LocalNluConfig {
    public String semDUIResFloder;
    public String semDUIResCustomFloder;
    public String semDUILuaResFloder;
    public String semNaviResFolder;
    public String semNaviLuaResFolder;

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field shows as 'null'.
        return "LocalNluConfig{semDUIResFloder='" + semDUIResFloder + "', semDUIResCustomFloder='" + semDUIResCustomFloder
                + "', semDUILuaResFloder='" + semDUILuaResFloder + "', semNaviResFolder='" + semNaviResFolder
                + "', semNaviLuaResFolder='" + semNaviLuaResFolder + "'}";
    }
}
