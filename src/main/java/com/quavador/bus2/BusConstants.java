/*
 * Log tags shared by the bus code, each built by putting the common "dds-" prefix in front of a
 * component name.
 */
package com.quavador.bus2;

public interface BusConstants {

    String TAG_PREFIX = "dds-";
    String TAG_BUS_MANAGER = TAG_PREFIX + "BusManager";
    String TAG_LDM = TAG_PREFIX + "Ldm";
    String TAG_AGENT = TAG_PREFIX + "Agent";
    String TAG_RECORDER = TAG_PREFIX + "recorder";
    String TAG_DDS_WORKER = TAG_PREFIX + "DDSWorker";
    String TAG_PCM_UTIL = TAG_PREFIX + "PcmUtil";


}
