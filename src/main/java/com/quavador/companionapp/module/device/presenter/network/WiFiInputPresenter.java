/*
 * Prefills the Wi-Fi name and password on the Wi-Fi input screen with a likely vehicle hotspot.
 * getData obtains the SoftApLinkManager, starts a scan and runs doBusiness. doBusiness looks up
 * vehicle info by the stored VIN, derives candidate hotspot names from the model and manufacture
 * date, and caches them in GlobalInfo. When exactly one candidate results it is shown at once;
 * otherwise searchAroundWifi checks scan results against the candidates or VIN patterns, then a
 * fixed pattern, saved passwords and the current connection, in that order. Each request Call is
 * kept so detach can cancel it.
 */
package com.quavador.companionapp.module.device.presenter.network;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.module.device.contact.network.WifiInputContact;
import com.quavador.companionapp.module.device.entity.FakeScanResult;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.custom.WulingVehicleInfoBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.companionapp.sdk.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class WiFiInputPresenter extends BasePresenterImpl<WifiInputContact.WifiInputView> implements WifiInputContact.WifiInputPresenter {
    private static final String TAG = "WiFiInputPresenter";
    /**
     * Used only as the owner of the loading dialog in doBusiness.
     */
    private Activity context;
    /**
     * Assigned in getData; startScanNetwork, getWifiList and searchAroundWifi all dereference it,
     * so getData must run before any of them.
     */
    private SoftApLinkManager apLinkManager;

    /**
     * Calls returned by the API client, cancelled in detach if still live.
     */
    private List<Call> mCalls = new ArrayList<>();
    private boolean isNetWork = true;

    public WiFiInputPresenter(WifiInputContact.WifiInputView view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void getData() {
        // The manager singleton is fetched with the application context from AppSdk, not the
        // activity.
        apLinkManager = SoftApLinkManager.getInstance(AppSdk.get().getContext());
        startScanNetwork();
        doBusiness();
    }

    @Override
    public void startScanNetwork() {
        Log.i(TAG, "startScanNetwork");
        apLinkManager.startScan();
    }

    @Override
    public List<FakeScanResult> getWifiList() {
        // Reads whatever results the manager holds at this moment and copies only SSID and signal
        // level, keeping the manager's order.
        List<ScanResult> scanResultList = apLinkManager.getScanResultList();
        List<FakeScanResult> wifiList = new ArrayList<>();
        for (ScanResult scanResult : scanResultList) {
            Log.i(TAG, "getWifiList ssid : " + scanResult.SSID);
            Log.i(TAG, "getWifiList level : " + scanResult.level);
            wifiList.add(new FakeScanResult(scanResult.SSID, scanResult.level));
        }
        return wifiList;
    }

    /**
     * 功能描述：进入页面后所要做的事情
     *
     */
    public void doBusiness() {
        // 查询车型的接口会需要根据Vin来查询到车辆的车型
        ArrayMap<String, String> deiVationalVehicleWifiList = new ArrayMap<>();
        // 车辆信息 清除因为不同设备信息的缓存
        GlobalInfo.setWulingVehicleInfoBean(null);
        // The same key is read again in searchAroundWifi, so both places see the same VIN.
        String vinCode = GlobalInfo.getVinCode("input_vin_deviceId");
        // Worked example: a VIN "ABCD123456" gives ssid "123456" (last 6) and psk "CD123456" (last
        // 8); a 7-character VIN gives a psk of the whole VIN because of Math.max.
        if (!vinCode.isEmpty() && vinCode.length() > 6) {
            // 截取Vin码
            String ssid = vinCode.substring(vinCode.length() - 6);
            String psk = vinCode.substring(Math.max(0, vinCode.length() - 8));
            // 显示loading
            LibCommonLoadingDialog loadingDialog = new LibCommonLoadingDialog(context, null);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // onSuccess or onFailure dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.showLoading();
            Call call = AppSdk.get().getCustomApiClient().getWulingVehicleInfo(vinCode, new Callback<WulingVehicleInfoBean>() {
                @Override
                public void onSuccess(WulingVehicleInfoBean wulingVehicleInfoBean) {
                    // A non-zero code is treated like a failure: cached info is cleared and the
                    // search falls back to VIN-pattern matching.
                    if (wulingVehicleInfoBean.getCode() == 0) {
                        // 车辆信息 保存
                        GlobalInfo.setWulingVehicleInfoBean(wulingVehicleInfoBean);
                        // A response without data closes the dialog and returns without caching
                        // names or filling the view.
                        if (wulingVehicleInfoBean == null || wulingVehicleInfoBean.getCode() != 0 || wulingVehicleInfoBean.getData() == null) {
                            loadingDialog.dismiss();
                            return;
                        }
                        String deviationalVehicleModel = wulingVehicleInfoBean.getData().getCx();
                        // Strips the prefix so "Car-A-E100" becomes "E100" before it is compared
                        // and built into names.
                        if (!TextUtils.isEmpty(deviationalVehicleModel) && deviationalVehicleModel.startsWith("Car-A-")) {
                            deviationalVehicleModel = deviationalVehicleModel.replace("Car-A-", "");
                        }
                        // 根据车型（cx）和制造日期（zzrq）得出车载wifi热点名称：
                        // 如果车机型（cx）字段是E100或者E200：
                        //对应的车载wifi热点名称有2个：
                        //SGMW-WL-车辆VIN后6位码
                        //WIFI-车机型（cx）-车辆VIN后6位码
                        //SGMW-车机型（cx）-车辆VIN后6位码
                        String zzrq = wulingVehicleInfoBean.getData().getZzrq();
                        // With an empty model the map stays empty, so an empty list is cached and
                        // searchAroundWifi(0) runs.
                        if (!TextUtils.isEmpty(deviationalVehicleModel)) {
                            // 按制造日期分段：0 日期未知，1 早于2019-11-10，2 早于2020-3-15，3 其余
                            int resultCompare = 0;
                            // The pattern is lenient by default, so "2020-3-15" parses to the same
                            // day as a two-digit month.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date1 = format.parse("2019-11-10");
                                Date date2 = format.parse("2020-3-15");
                                if (!TextUtils.isEmpty(zzrq)) {
                                    Date manufactureDate = format.parse(zzrq);
                                    if (manufactureDate != null) {
                                        // Date.compareTo returns exactly -1 when the date is
                                        // earlier, so a date of 2019-12-01 falls into bucket 2 and
                                        // 2020-05-01 into bucket 3.
                                        if (manufactureDate.compareTo(date1) == -1) {
                                            resultCompare = 1;
                                        } else if (manufactureDate.compareTo(date2) == -1) {
                                            resultCompare = 2;
                                        } else {
                                            resultCompare = 3;
                                        }
                                    }
                                }
                            } catch (ParseException exception) {
                                exception.printStackTrace();
                                // An unparseable date is handled like a missing one, bucket 0.
                                resultCompare = 0;
                            }
                            // Worked example: bucket 0 with model "E100" yields three names,
                            // bucket 0 with any other model one name, bucket 1 two names, bucket 2
                            // none, bucket 3 one name.
                            deiVationalVehicleWifiList.clear();
                            if (resultCompare == 0) {
                                if (TextUtils.equals(deviationalVehicleModel, "E100")
                                    || TextUtils.equals(deviationalVehicleModel, "E200")) {
                                    // 1. WIFI-车机型（cx）-车辆VIN后6位码
                                    deiVationalVehicleWifiList.put("WIFI-" + deviationalVehicleModel + "-" + ssid, psk);
                                    // 2. SGMW-WL-车辆VIN后6位码
                                    deiVationalVehicleWifiList.put("SGMW-WL-" + ssid, psk);
                                }
                                // 3. SGMW-车机型（cx）-车辆VIN后6位码
                                deiVationalVehicleWifiList.put("SGMW-" + deviationalVehicleModel + "-" + ssid, psk);
                            } else if (resultCompare == 1) {
                                // WIFI-车机型（cx）-车辆VIN后6位码
                                deiVationalVehicleWifiList.put("WIFI-" + deviationalVehicleModel + "-" + ssid, psk);
                                // SGMW-WL-车辆VIN后6位码
                                deiVationalVehicleWifiList.put("SGMW-WL-" + ssid, psk);
                            } else if (resultCompare == 2) {
                                // 此日期区间不派生车载wifi名称
                            } else if (resultCompare == 3) {
                                // SGMW-车机型（cx）-车辆VIN后6位码
                                deiVationalVehicleWifiList.put("SGMW-" + deviationalVehicleModel + "-" + ssid, psk);
                            }
                        }
                        // 缓存车型衍生的SSID和PSK的列表
                        GlobalInfo.setDerivationalVehicleWifiList(deiVationalVehicleWifiList);

                        // Only a single candidate is trusted without scanning; zero, two or three
                        // candidates go to the scan-based search, which tries them against what is
                        // actually visible.
                        if (deiVationalVehicleWifiList.size() == 1) {
                            // 优先通过查询车型接口设置车载wifi
                            view.setWifiNameAndPsk(deiVationalVehicleWifiList.keyAt(0), deiVationalVehicleWifiList.valueAt(0));
                            Log.d(TAG, "doBusiness, 优先通过查询车型接口设置车载wifi,不管实际环境车载wifi是否存在以及能识别到");
                        } else {
                            // Bucket 2 reaches here with an empty list, so the candidate loop does
                            // nothing and the later fallbacks decide.
                            searchAroundWifi(0);
                        }
                    } else {
                        // 车辆信息 清空
                        GlobalInfo.setWulingVehicleInfoBean(null);
                        // Falls back to building the name pattern from the VIN alone.
                        searchAroundWifi(1);
                        Log.d(TAG, "queryVehicleModeByVin onSuccess errCode = " + wulingVehicleInfoBean.getCode()+ " ,errMsg = " + wulingVehicleInfoBean.getMessage());
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.d(TAG, "queryVehicleModeByVin onFailure errCode = " + errCode + " ,errMsg = " + errMsg);
                    // 车辆信息 清空
                    GlobalInfo.setWulingVehicleInfoBean(null);
                    searchAroundWifi(1);
                    loadingDialog.dismiss();
                }
            });
            // The dialog stays open until a callback runs, so the Call is tracked for cancellation
            // in detach.
            if (call != null) {
                mCalls.add(call);
            }
        } else {
            // An empty VIN or one of six characters or fewer skips both vehicle lookup and VIN
            // matching.
            searchAroundWifi(2);
        }
    }
    /**
     * 功能描述：扫描周边的wifi信息
     * @param action 0 按车型派生的wifi列表匹配，1 按Vin码后6位匹配，其他值不做车型匹配
     */
    private void searchAroundWifi(int action) {
        Log.d(TAG, "doBusiness, 通过查询车型接口获取车载车型失败，继续采用之前本地的方案!");
        String vinCode = GlobalInfo.getVinCode("input_vin_deviceId");
        // A new scan is started but the list below is read immediately, so it reflects results the
        // manager already has.
        startScanNetwork();
        List<FakeScanResult> wifiList = getWifiList();
        // Every path through this block ends in exactly one setWifiNameAndPsk call, including an
        // empty name and password when nothing matches.
        if (wifiList.size() > 0) {
            if (action == 0) {
                // 通过派生的车载wifi列表匹配扫描到的SSID
                ArrayMap<String, String> deiVationalVehicleWifiList = GlobalInfo.getDerivationalVehicleWifiList();
                // Candidates are tried in ArrayMap index order, which follows key hashes rather
                // than insertion order, and the first candidate seen in the scan wins.
                for (int i = 0; i < deiVationalVehicleWifiList.size(); i++) {
                    for (FakeScanResult fakeScanResult : wifiList) {
                        if (TextUtils.equals(fakeScanResult.SSID, deiVationalVehicleWifiList.keyAt(i))) {
                            view.setWifiNameAndPsk(deiVationalVehicleWifiList.keyAt(i), deiVationalVehicleWifiList.valueAt(i));
                            return;
                        }
                    }
                }
            } else if (action == 1) {
                // 取Vin码后6位匹配SSID，后8位作为密码
                if (!vinCode.isEmpty() && vinCode.length() > 6) {
                    // 截取Vin码
                    String ssid = vinCode.substring(vinCode.length() - 6);
                    String psk = vinCode.substring(Math.max(0, vinCode.length() - 8));
                    // Worked example: with ssid "123456", "WIFI-E100-123456" matches while
                    // "WIFI-E100-1234567" does not, since the VIN suffix must end the name.
                    String strOfPattern = "^((WIFI|SGMW)-[a-zA-Z0-9]+|SGMW-WL)-" + ssid + "$";
                    for (FakeScanResult fakeScanResult : wifiList) {
                        if (Pattern.matches(strOfPattern, fakeScanResult.SSID)) {
                            view.setWifiNameAndPsk(fakeScanResult.SSID, psk);
                            return;
                        }
                    }
                }
            }

           // 功能描述：识别WIFI-<TYPE>-<xxxxxx>567 格式的车载wifi
            for (FakeScanResult fakeScanResult : wifiList) {
                // 匹配 WIFI-??-??????567
                String strOfPattern = "^WIFI-[a-zA-Z0-9]+-[a-zA-Z0-9]{6}567$";
                // 如果wifi存在的话，把密码直接设置为“12345678”
                if (Pattern.matches(strOfPattern, fakeScanResult.SSID)) {
                    // SSIDs matching this pattern get the fixed password from the code instead of
                    // one derived from the VIN.
                    view.setWifiNameAndPsk(fakeScanResult.SSID, "12345678");
                    return;
                }
            }

            // 功能描述：识别不出来，就以SSID为键在本地保存的wifi json中查找密码
            JSONObject wifiJsonObj = GlobalInfo.getWifiJsonObj();
            for (FakeScanResult fakeScanResult : wifiList) {
                if (wifiJsonObj.has(fakeScanResult.SSID)) {
                    String psw = "";
                    try {
                        // If reading the value throws JSONException the SSID is still filled in
                        // with an empty password.
                        psw = (String) wifiJsonObj.get(fakeScanResult.SSID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    view.setWifiNameAndPsk(fakeScanResult.SSID, psw);
                    return;
                }
            }

            // 功能描述：在获取不到车载wifi的情况下，看当前是否有连接的wifi，且把已保存的密码信息填上去
            boolean wifiConnect = apLinkManager.isWifiConnect();
            // Used only when nothing scanned was recognised; the connected SSID is passed through
            // Utils.trimStr before lookup, and an unknown SSID is filled with an empty password.
            if (wifiConnect) {
                String ssid = apLinkManager.getCurrentNetworkSSID();
                ssid = Utils.trimStr(ssid);
                String psw = "";
                // 功能描述：在本地保存的wifi json中查找当前连接wifi的密码
                if (wifiJsonObj.has(ssid)) {
                    try {
                        psw = (String) wifiJsonObj.get(ssid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                view.setWifiNameAndPsk(ssid, psw);
                return;
            }

            // 功能描述：都不满足，名称和密码都置空
            view.setWifiNameAndPsk("", "");
        } else {
            // 功能描述：未扫描到wifi，留空由用户手动输入
            view.setWifiNameAndPsk("", "");
        }
    }

    /**
     * Pending vehicle-info requests are cancelled before the base detach, so their callbacks do
     * not reach the view or dialog afterwards.
     */
    @Override
    public void detach() {
        // 取消请求
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
