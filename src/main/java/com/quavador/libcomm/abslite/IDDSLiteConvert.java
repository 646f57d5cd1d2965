package com.quavador.libcomm.abslite;

/**
 * What the DDS side asks of the engine SDK: its version, a fresh record id, and the engine's code
 * for a DDS microphone type.
 */
public interface IDDSLiteConvert {
    String getLiteSDKVersion();

    String getRecordid();

    int getLiteMicTypeFromDdsMicType(int ddsMicType);
}
