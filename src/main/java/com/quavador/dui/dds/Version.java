package com.quavador.dui.dds;

/**
 * Both values are copied into every DDSConfig by its constructor.
 */
public class Version {

    /**
     * DDS 协议版本
     */
    public static final String DDS_PROTOCOL_VERSION_CODE = "1";

    /**
     * DDS SDK 版本
     */
    public static final String DDS_SDK_VERSION_NAME = "2.0.0.1";

}
