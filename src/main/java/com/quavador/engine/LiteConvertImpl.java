/*
 * Implements the IDDSLiteConvert bridge: the version and record id queries go to DUILiteSDK and
 * Utils, and mic type codes are translated through a fixed table.
 */
package com.quavador.engine;

import com.quavador.DUILiteSDK;
import com.quavador.kernel.Utils;
import com.quavador.libcomm.abslite.IDDSLiteConvert;

public class LiteConvertImpl implements IDDSLiteConvert {
    @Override
    public String getLiteSDKVersion() {
        return DUILiteSDK.getCoreVersion();
    }

    @Override
    public String getRecordid() {
        return Utils.get_recordid();
    }

    @Override
    public int getLiteMicTypeFromDdsMicType(int dds_mic_type) {
        // Table lookup where inputs 4 and 7 both give 5, and any code outside 1 to 8 gives 0.
        switch (dds_mic_type) {
            case 1:
                return 4;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 1;
            case 6:
                return 6;
            case 7:
                return 5;
            case 8:
                return 10;
            default:
                return 0;
        }
    }
}
