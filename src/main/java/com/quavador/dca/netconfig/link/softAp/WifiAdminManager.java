/*
 * Wraps the system WifiManager in a singleton: toggling Wi-Fi, scanning, listing results with one
 * entry per SSID sorted strongest first, building configurations, and joining networks by SSID.
 * WifiConfiguration and WifiInfo keep SSIDs in double quotes, so these methods add quotes before
 * adding or matching and strip them when reading, and callers pass bare SSIDs. connectWifi and
 * connectConfiguration both drop the current link, enable the chosen network exclusively and then
 * call reconnect.
 */
package com.quavador.dca.netconfig.link.softAp;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 提供wifi基本操作管理，如打开wifi, 扫描手机周边wifi,
 * 连接某一个wifi热点，连接和断开wifi等等。
 */
public class WifiAdminManager {

    private static final String LOG_TAG = WifiAdminManager.class.getSimpleName();
    private WifiManager mWifiManager;
    private static WifiAdminManager sInstance;

    private WifiAdminManager(Context context) {
        // The manager comes from the context passed on the first getInstance call.
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiAdminManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WifiAdminManager(context);
        }
        return sInstance;
    }

    public void openWifi() {
        // The state is checked first, so calling this when Wi-Fi is already on does nothing.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public boolean startScan() {
        // Only requests a scan; results are read later through getWifiList.
        return mWifiManager.startScan();
    }

    /**
     * Deduplicates and then sorts; it returns null when the system returns no list.
     */
    public List<ScanResult> getWifiList() {
        List<ScanResult> scanResults = mWifiManager.getScanResults();
        scanResults = deleteSameSsid(scanResults);
        sortByLevel(scanResults);
        return scanResults;
    }

    /**
     * Keeps the first entry for each SSID in the original order, before any sorting. For example,
     * [A -70, B -50, A -40] becomes [A -70, B -50], so the stronger later A is lost. Entries with
     * an empty SSID also collapse into one.
     */
    private static List<ScanResult> deleteSameSsid(List<ScanResult> scanResults) {
        if (scanResults == null) {
            return null;
        }
        List<ScanResult> tmp = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            boolean isExist = false;
            for (ScanResult result : tmp) {
                if (result.SSID.equals(scanResults.get(i).SSID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                tmp.add(scanResults.get(i));
            }
        }
        return tmp;
    }

    /**
     * 根据wifi信号强度从强到弱进行排序
     */
    private static void sortByLevel(List<ScanResult> scanResults) {
        if (scanResults == null) {
            return;
        }
        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                // Levels are negative dBm, so rhs - lhs orders them descending, e.g. -40 before
                // -70; within that range the subtraction cannot overflow.
                return rhs.level - lhs.level;
            }
        });
    }

    /**
     * check if a configured network with this SSID exists
     */
    private WifiConfiguration networkIsExist(String ssid) {
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration i : configuredNetworks) {
            // Stored SSIDs carry quotes, so the bare argument is wrapped before comparing.
            if (i.SSID.equals("\"" + ssid + "\"")) {
                return i;
            }
        }
        return null;
    }

    /**
     * add wifi
     */
    public boolean addNetwork(WifiConfiguration wifiInfo) {
        int netId = mWifiManager.addNetwork(wifiInfo);
        // Passing true also disables all other configured networks; the returned flag reports only
        // the enable step.
        boolean enabled = mWifiManager.enableNetwork(netId, true);
        Log.i(LOG_TAG, "addNetwork: " + netId + ", enabled: " + enabled);
        return enabled;
    }

    /**
     * disconnect wifi
     */
    public void disconnectWifi(int netId) {
        // Disabling first keeps the system from rejoining this network automatically after the
        // disconnect.
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
    }

    /**
     * type 1 is open, 2 is WEP and 3 is WPA; any other value leaves only the SSID set. A saved
     * configuration with the same SSID is removed and persisted first. The returned object is not
     * added; pass it to addNetwork.
     */
    public WifiConfiguration createWifiInfo(String ssid, String password, int type) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + ssid + "\"";

        WifiConfiguration tempConfig = this.networkIsExist(ssid);
        if (tempConfig != null) {
            mWifiManager.removeNetwork(tempConfig.networkId);
            mWifiManager.saveConfiguration();
        }
        // no password
        if (type == 1) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // WEP wifi type
        if (type == 2) {
            wifiConfig.hiddenSSID = true;
            // A quoted key is read as an ASCII passphrase; an unquoted one would be read as hex.
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        }
        // WPA wifi type
        if (type == 3) {
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    /**
     * connect wifi with ssid and pwd
     */
    public void connectWifi(String ssid, String pwd) {
        // Quoting the key marks it as an ASCII passphrase, and the SSID must be quoted to match
        // stored entries.
        ssid = "\"" + ssid + "\"";
        pwd = "\"" + pwd + "\"";

        mWifiManager.disconnect();

        final WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = pwd;

        Log.d(LOG_TAG, "connectWifi conf : " + config.toString());

        // This id is only logged; the network that is enabled is the first configured entry with
        // the same quoted SSID found below.
        int netId = mWifiManager.addNetwork(config);
        Log.i(LOG_TAG, "connectWifi i1 : " + netId);

        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        Log.v(LOG_TAG, "connectWifi list : " + configuredNetworks.toString());

        for (WifiConfiguration cfg : configuredNetworks) {
            if (cfg.SSID != null && cfg.SSID.equals(ssid)) {
                Log.i(LOG_TAG, "connectWifi i.networkId : " + cfg.networkId);
                boolean enabled = mWifiManager.enableNetwork(cfg.networkId, true);
                Log.d(LOG_TAG, "connectWifi b : " + enabled);
                boolean reconnect = mWifiManager.reconnect();
                Log.d(LOG_TAG, "connectWifi reconnect : " + reconnect);
                // The break stops after the first match, so only one entry is enabled and
                // reconnect is called once.
                break;
            }
        }
    }

    public boolean connectConfiguration(String ssid) {
        int netId = -1;
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration wifiConfig : configuredNetworks) {
            Log.d(LOG_TAG, "configuredNet ssid : " + wifiConfig.SSID);
            // Compares the bare SSID with quotes stripped from each stored one; there is no break,
            // so the last match wins, and netId stays -1 when none match.
            if (ssid.equals(wifiConfig.SSID.replace("\"", ""))) {
                netId = wifiConfig.networkId;
            }
        }
        // wifi配置列表是否有这个ssid
        if (netId == -1) {
            return false;
        }
        Log.d(LOG_TAG, "netId is : " + netId);
        // 想要连接这个网络，先把其他网络全部断掉。
        mWifiManager.disconnect();

        boolean enabled = mWifiManager.enableNetwork(netId, true);

        boolean isReconnect = mWifiManager.reconnect();
        Log.d(LOG_TAG, "Enable network: " + ssid + " " + netId + " " + enabled + " reconnect: " + isReconnect);

        // Reports whether enabling succeeded, not whether the connection completed.
        return enabled;
    }

    /**
     * Never returns null: it gives "" when there is no connection info or when the system reports
     * its "<unknown ssid>" placeholder, and otherwise the SSID without quotes.
     */
    public String getConnectedWifiSSID() {
        WifiInfo wifiInfo = getWifiInfo();
        String SSID = "";
        if (wifiInfo != null) {
            SSID = wifiInfo.getSSID().replace("\"", "");
            if (SSID.equals("<unknown ssid>")) {
                SSID = "";
            }
        }
        return SSID;
    }
}
