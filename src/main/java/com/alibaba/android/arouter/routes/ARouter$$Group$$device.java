/*
 * Registers the device route group. loadInto writes one RouteMeta per path into the caller's
 * atlas: thirty-seven activity routes and one fragment route, all grouped as "device". Most keys
 * sit under /device/activity/, with the network setup screens under /device/activity/network/.
 * Five routes carry a map from extra names to integer type codes that describes what a caller
 * should pass. The method keeps no state, so repeated calls replace the same keys with freshly
 * built objects.
 */
package com.alibaba.android.arouter.routes;

import com.quavador.companionapp.module.device.activity.AddAlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmRepeatActivity;
import com.quavador.companionapp.module.device.activity.BleSettingsActivity;
import com.quavador.companionapp.module.device.activity.ChildAsrSettingsActivity;
import com.quavador.companionapp.module.device.activity.CustomAnswerActivity;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.DialogueRecordsActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.activity.LocationCorrectionActivity;
import com.quavador.companionapp.module.device.activity.NetworkSettingsActivity;
import com.quavador.companionapp.module.device.activity.PushControlActivity;
import com.quavador.companionapp.module.device.activity.QuickAddOperationActivity;
import com.quavador.companionapp.module.device.activity.QuickCreateActivity;
import com.quavador.companionapp.module.device.activity.QuickInstructionActivity;
import com.quavador.companionapp.module.device.activity.QuickSampleActivity;
import com.quavador.companionapp.module.device.activity.RemindersActivity;
import com.quavador.companionapp.module.device.activity.RemindersAddActivity;
import com.quavador.companionapp.module.device.activity.ToneSettingsActivity;
import com.quavador.companionapp.module.device.activity.VehicleBleSettingsActivity;
import com.quavador.companionapp.module.device.activity.VoiceMemosActivity;
import com.quavador.companionapp.module.device.activity.WifiLinkActivity;
import com.quavador.companionapp.module.device.activity.network.InputVinCodeActivity;
import com.quavador.companionapp.module.device.activity.network.NetworkFailureActivity;
import com.quavador.companionapp.module.device.activity.network.PrepareConfigurationActivity;
import com.quavador.companionapp.module.device.activity.network.ScanActivity;
import com.quavador.companionapp.module.device.activity.network.SearchDeviceActivity;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity2;
import com.quavador.companionapp.module.device.activity.network.SelectDeviceActivity3;
import com.quavador.companionapp.module.device.activity.network.SoundWavesNetActivity;
import com.quavador.companionapp.module.device.activity.network.SoundWavesNetFailureActivity;
import com.quavador.companionapp.module.device.activity.network.SweepCodeBindingActivity;
import com.quavador.companionapp.module.device.activity.network.SweepCodeFailureActivity;
import com.quavador.companionapp.module.device.activity.network.TVNetworkActivity;
import com.quavador.companionapp.module.device.activity.network.WiFiInputActivity;
import com.quavador.companionapp.module.device.fragment.DeviceFragment;
import com.quavador.companionapp.module.device.voicemessage.ChatMessageActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Has no fields, so every instance writes the same table and can be loaded at any time or more
 * than once.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  /**
   * Each key keeps its case while the stored path is lowercased, e.g. key
   * "/device/activity/BleSettingsActivity" holds path "/device/activity/blesettingsactivity". A
   * lookup needs the key exactly. All entries use priority -1 and extra Integer.MIN_VALUE. The
   * keys are unique within this method, so no line here overwrites another, though put replaces
   * anything the atlas already held under a key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only key in the group with a capitalised "Activity" segment, and it comes first
    // because keys are in ascending ASCII order. Callers must use
    // "/device/Activity/PushControlActivity" verbatim, not the lowercased stored path.
    atlas.put("/device/Activity/PushControlActivity", RouteMeta.build(RouteType.ACTIVITY, PushControlActivity.class, "/device/activity/pushcontrolactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/AddAlarmClockActivity", RouteMeta.build(RouteType.ACTIVITY, AddAlarmClockActivity.class, "/device/activity/addalarmclockactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/AlarmClockActivity", RouteMeta.build(RouteType.ACTIVITY, AlarmClockActivity.class, "/device/activity/alarmclockactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/AlarmRepeatActivity", RouteMeta.build(RouteType.ACTIVITY, AlarmRepeatActivity.class, "/device/activity/alarmrepeatactivity", "device", null, -1, Integer.MIN_VALUE));
    // isBluetooth maps to code 0, the same code used for BIND_DEVICE_SUCCUSS and isFirstOpen in
    // the companionapp group. The anonymous HashMap is rebuilt on every loadInto call.
    atlas.put("/device/activity/BleSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, BleSettingsActivity.class, "/device/activity/blesettingsactivity", "device", new java.util.HashMap<String, Integer>() {{put("isBluetooth", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/ChildAsrSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, ChildAsrSettingsActivity.class, "/device/activity/childasrsettingsactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/CustomAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, CustomAnswerActivity.class, "/device/activity/customansweractivity", "device", null, -1, Integer.MIN_VALUE));
    // PARAM_DEV is the only parameter in these groups with code 9, so its value is declared as a
    // different kind from every other named extra here.
    atlas.put("/device/activity/DeviceInfoActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceInfoActivity.class, "/device/activity/deviceinfoactivity", "device", new java.util.HashMap<String, Integer>() {{put("PARAM_DEV", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/DialogueRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, DialogueRecordsActivity.class, "/device/activity/dialoguerecordsactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/HardwareInfoActivity", RouteMeta.build(RouteType.ACTIVITY, HardwareInfoActivity.class, "/device/activity/hardwareinfoactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/LocationCorrectionActivity", RouteMeta.build(RouteType.ACTIVITY, LocationCorrectionActivity.class, "/device/activity/locationcorrectionactivity", "device", null, -1, Integer.MIN_VALUE));
    // Like most routes here, NetworkSettingsActivity passes null, so the table lists no extras for
    // it.
    atlas.put("/device/activity/NetworkSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, NetworkSettingsActivity.class, "/device/activity/networksettingsactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/QuickAddOperationActivity", RouteMeta.build(RouteType.ACTIVITY, QuickAddOperationActivity.class, "/device/activity/quickaddoperationactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/QuickCreateActivity", RouteMeta.build(RouteType.ACTIVITY, QuickCreateActivity.class, "/device/activity/quickcreateactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/QuickInstructionActivity", RouteMeta.build(RouteType.ACTIVITY, QuickInstructionActivity.class, "/device/activity/quickinstructionactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/QuickSampleActivity", RouteMeta.build(RouteType.ACTIVITY, QuickSampleActivity.class, "/device/activity/quicksampleactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/RemindersActivity", RouteMeta.build(RouteType.ACTIVITY, RemindersActivity.class, "/device/activity/remindersactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/RemindersAddActivity", RouteMeta.build(RouteType.ACTIVITY, RemindersAddActivity.class, "/device/activity/remindersaddactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/ToneSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, ToneSettingsActivity.class, "/device/activity/tonesettingsactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/VehicleBleSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, VehicleBleSettingsActivity.class, "/device/activity/vehicleblesettingsactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/VoiceMemosActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceMemosActivity.class, "/device/activity/voicememosactivity", "device", null, -1, Integer.MIN_VALUE));
    // The "type" parameter uses code 3, a code no other route in these groups uses.
    atlas.put("/device/activity/network/InputVinCodeActivity", RouteMeta.build(RouteType.ACTIVITY, InputVinCodeActivity.class, "/device/activity/network/inputvincodeactivity", "device", new java.util.HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    // The failure and preparation screens in the network block declare no parameters.
    atlas.put("/device/activity/network/NetworkFailureActivity", RouteMeta.build(RouteType.ACTIVITY, NetworkFailureActivity.class, "/device/activity/network/networkfailureactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/PrepareConfigurationActivity", RouteMeta.build(RouteType.ACTIVITY, PrepareConfigurationActivity.class, "/device/activity/network/prepareconfigurationactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/ScanActivity", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/device/activity/network/scanactivity", "device", null, -1, Integer.MIN_VALUE));
    // wifiName and wifiPsw share code 8. A caller starting this route is expected to supply both
    // under exactly these names, since the names are case-sensitive map keys.
    atlas.put("/device/activity/network/SearchDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, SearchDeviceActivity.class, "/device/activity/network/searchdeviceactivity", "device", new java.util.HashMap<String, Integer>() {{put("wifiName", 8); put("wifiPsw", 8); }}, -1, Integer.MIN_VALUE));
    // SelectDeviceActivity, SelectDeviceActivity2 and SelectDeviceActivity3 are three separate
    // routes to three distinct classes. Each stored path keeps its trailing digit, e.g.
    // "/device/activity/network/selectdeviceactivity2".
    atlas.put("/device/activity/network/SelectDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, SelectDeviceActivity.class, "/device/activity/network/selectdeviceactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/SelectDeviceActivity2", RouteMeta.build(RouteType.ACTIVITY, SelectDeviceActivity2.class, "/device/activity/network/selectdeviceactivity2", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/SelectDeviceActivity3", RouteMeta.build(RouteType.ACTIVITY, SelectDeviceActivity3.class, "/device/activity/network/selectdeviceactivity3", "device", null, -1, Integer.MIN_VALUE));
    // The sound-wave and sweep-code screens each have a separate failure route, and all four of
    // these entries pass null for parameters.
    atlas.put("/device/activity/network/SoundWavesNetActivity", RouteMeta.build(RouteType.ACTIVITY, SoundWavesNetActivity.class, "/device/activity/network/soundwavesnetactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/SoundWavesNetFailureActivity", RouteMeta.build(RouteType.ACTIVITY, SoundWavesNetFailureActivity.class, "/device/activity/network/soundwavesnetfailureactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/SweepCodeBindingActivity", RouteMeta.build(RouteType.ACTIVITY, SweepCodeBindingActivity.class, "/device/activity/network/sweepcodebindingactivity", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/device/activity/network/SweepCodeFailureActivity", RouteMeta.build(RouteType.ACTIVITY, SweepCodeFailureActivity.class, "/device/activity/network/sweepcodefailureactivity", "device", null, -1, Integer.MIN_VALUE));
    // TVNetworkActivity lowercases to "tvnetworkactivity" in the stored path, while the key keeps
    // the capitals "TV".
    atlas.put("/device/activity/network/TVNetworkActivity", RouteMeta.build(RouteType.ACTIVITY, TVNetworkActivity.class, "/device/activity/network/tvnetworkactivity", "device", null, -1, Integer.MIN_VALUE));
    // WiFiInputActivity sorts before WifiLinkActivity because "F" is lower than "f" in ASCII,
    // which keeps the ascending key order.
    atlas.put("/device/activity/network/WiFiInputActivity", RouteMeta.build(RouteType.ACTIVITY, WiFiInputActivity.class, "/device/activity/network/wifiinputactivity", "device", null, -1, Integer.MIN_VALUE));
    // The key puts this route under /network/ although WifiLinkActivity is imported from the
    // activity package rather than activity.network, so paths cannot be derived from package
    // names. It declares three parameters, targetApSsid, password and ssid, all with code 8.
    atlas.put("/device/activity/network/WifiLinkActivity", RouteMeta.build(RouteType.ACTIVITY, WifiLinkActivity.class, "/device/activity/network/wifilinkactivity", "device", new java.util.HashMap<String, Integer>() {{put("targetApSsid", 8); put("password", 8); put("ssid", 8); }}, -1, Integer.MIN_VALUE));
    // This is the only route in the group typed RouteType.FRAGMENT. Every other entry here is
    // ACTIVITY.
    atlas.put("/device/fragment/DeviceFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceFragment.class, "/device/fragment/devicefragment", "device", null, -1, Integer.MIN_VALUE));
    // The key uses the segment "voicemessage/network" while ChatMessageActivity is imported from
    // the voicemessage package with no network subpackage. Lookups must use this key as written.
    atlas.put("/device/voicemessage/network/ChatMessageActivity", RouteMeta.build(RouteType.ACTIVITY, ChatMessageActivity.class, "/device/voicemessage/network/chatmessageactivity", "device", null, -1, Integer.MIN_VALUE));
  }
}
