/*
 * Turns a WakeupConfig and PlayerConfig properties into a WakeupCfg and drives a LocalWakeupProxy
 * engine built from it. createWakeupCfg picks the kernel type, resource paths, channel settings,
 * drive mode and wakeup type from hardwareType and the increment, useSspe, nearWakeup, vprint and
 * distance values, and passes multi-mic SSPE setups to applySspeConfig. The constructor copies the
 * config into fields, builds the WakeupCfg and creates the engine. Most other methods then forward
 * to that engine, some wrapping one value in a JSON parameter string. setNearWakeup rebuilds both
 * config and engine, restarting the engine when started is set, and release ends use of the
 * engine.
 */
package com.quavador.wakeup2;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.engine.WakeupListener;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.bean.wakeup.KernelType;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.local.LocalKeysUtil;
import com.quavador.util.StringUtils;
import com.quavador.wakeup.LocalWakeupProxy;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class WakeupManager {

    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = LogTags.wakeupTag("Proxy");

    public BusClient busClient;

    public volatile boolean enabled = true;
    public volatile boolean ready = false;

    /**
     * Config from the last createWakeupCfg call; it is handed to each new engine and nulled by
     * release.
     */
    public WakeupCfg wakeupCfg;
    /**
     * Copied from config.getWakeupMode() and used to select the branch in createWakeupCfg and
     * applySspeConfig. Values 0 through 8 are handled there, and any other value gets no kernel
     * type from the switch.
     */
    public int hardwareType;
    /**
     * Copied from config.getStatus() and passed to the FESPX config as its max volume.
     */
    public int maxVolume = 0;
    /**
     * Copied from config.isGenderEnabled(); only hardware case 1 reads it, where it turns on noise
     * reduction with nr/nr.bin.
     */
    public boolean noiseReduction;
    /**
     * Copied from config.isAgeEnabled(). When true, createWakeupCfg builds the increment kernel
     * and hardwareType no longer chooses the kernel.
     */
    public boolean increment;
    /**
     * Wakeup words copied at construction. setWakeupWords does not update this field, so a rebuild
     * in setNearWakeup uses these words.
     */
    public Collection<WordBean> words;
    /**
     * Copied from config.getWordText() and compared with "near" to choose between near and far
     * default resources.
     */
    public String distance;
    /**
     * Starts at 1 and is overwritten by each build in createWakeupCfg; sendDriveMode does not
     * change it.
     */
    public int driveMode = 1;
    /**
     * Replaced by setNearWakeup and nulled by release; most methods here call it directly.
     */
    public LocalWakeupProxy engine;
    /**
     * Turns on the near-wakeup block for hardware 2 and 5, and gates notifyNetworkChange and
     * sendMessage. It changes after construction only through setNearWakeup.
     */
    public boolean nearWakeup;
    /**
     * Read once from the USE_SSPE property at construction, so rebuilds in setNearWakeup keep that
     * value.
     */
    public boolean useSspe;

    /**
     * This default stays only if no build sets a type, such as an unhandled hardwareType on first
     * construction.
     */
    public String wakeupType = "wakeup";
    public boolean vprint = false;   // 是否启用声纹
    /**
     * Records whether startWakeup or stopWakeup came last, so setNearWakeup knows whether to start
     * the replacement engine.
     */
    public boolean started = false;

    /**
     * Passed to every engine this class creates; release sets it to null.
     */
    public WakeupListener listener;


    /**
     * Fields are filled before createWakeupCfg runs because the build reads hardwareType, words,
     * distance, the flags and useSspe. The engine is created only once the WakeupCfg exists.
     */
    public WakeupManager(WakeupConfig config, WakeupListener listener) {
        this.listener = listener;
        this.busClient = config.getBusClient();
        this.hardwareType = config.getWakeupMode();
        this.words = config.getWakeWords();
        this.distance = config.getWordText();
        this.maxVolume = config.getStatus();
        this.noiseReduction = config.isGenderEnabled();
        this.vprint = config.isVprintEnabled();
        this.increment = config.isAgeEnabled();
        this.nearWakeup = config.isNearWakeup();
        useSspe = PlayerConfig.getInstance().isPropertyTrue("USE_SSPE");
        wakeupCfg = createWakeupCfg();
        engine = new LocalWakeupProxy(wakeupCfg, this.listener);
        engine.create();
    }

    /**
     * Fills SSPE settings for multi-mic hardware and is used only when useSspe is on and hw is
     * above 1. Non-empty WAKEUP_BIN and MIC_ARRAY_SSPE_BIN properties are used as given, and each
     * empty one falls back to a per-hardware resource. Example: hw 3 with neither property set
     * gives drive mode 6, type sspe_circle_6, wakeup/wakeup_far.bin and sspe/sspe_circle_6.bin.
     * Unlike the plain FESPX branches, vprint and nearWakeup do not change the paths, and no AEC
     * or beamforming path is set.
     */
    private void applySspeConfig(int hw, WakeupCfg wakeupCfg) {
        String wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
        String sspeBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_SSPE_BIN");
        // Logs the raw property value before any default is applied.
        StringUtils.logValue("MIC_ARRAY_SSPE_BIN ", sspeBin, TAG);
        switch (hw) {
            case 2:
                setWakeupType("sspe_line_4");
                setDriveMode(4);
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("sspe/sspe_line_4.bin");
                }
                break;
            case 3:
                setDriveMode(6);
                setWakeupType("sspe_circle_6");
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("sspe/sspe_circle_6.bin");
                }
                break;
            case 4:
            case 7:
                setDriveMode(2);
                setWakeupType("sspe_car");
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("fespCar/wakeup_aicar_ssp.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("fespCar/sspe_car.bin");
                }
                break;
            case 5:
                setDriveMode(2);
                setWakeupType("sspe_line_2");
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("sspe/sspe_line_2.bin");
                }
                break;
            case 6:
                setDriveMode(4);
                setWakeupType("sspe_circle_4");
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("sspe/sspe_circle_4.bin");
                }
                break;
            case 8:
                setDriveMode(6);
                setWakeupType("sspe_line_6");
                if (TextUtils.isEmpty(wakeupBin)) {
                    wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                }
                if (TextUtils.isEmpty(sspeBin)) {
                    sspeBin = PlayerConfig.getInstance().getDuiResPath("sspe/sspe_line_6.bin");
                }
                break;
            // An unhandled hw leaves drive mode and type unchanged and keeps the raw property
            // values as the paths.
            default:
                break;
        }

        // Every hw value, handled or not, ends with the FESPX kernel and the raw hardware number
        // as mic type.
        wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
        wakeupCfg.getFespxConfig().setMicType(hw);
        wakeupCfg.getFespxConfig().setWords(words);
        wakeupCfg.getFespxConfig().setSspeBin(sspeBin);
        wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
        wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
        //不开启rollback
        wakeupCfg.getFespxConfig().setRollBack(0);
    }

    /**
     * Builds a new WakeupCfg with a fixed precedence: increment first, then SSPE when useSspe is
     * on and hardwareType is above 1, then the per-hardware switch. Each path also sets the
     * driveMode and wakeupType fields, so those always reflect the latest build. For any resource,
     * a non-empty PlayerConfig property overrides the bundled default that getDuiResPath resolves.
     */
    private WakeupCfg createWakeupCfg() {

        WakeupCfg wakeupCfg = new WakeupCfg();
        // Read once for all branches. Cases 2, 3, 5, 6 and 8 pass it to FESPX as it is, even when
        // empty, while cases 4 and 7 use it only for the echo config and only when it is
        // non-empty.
        String aecBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_AEC_CFG");
        wakeupCfg.setHw(hardwareType);
        wakeupCfg.setUseNearWakeup(nearWakeup);
        BusLog.info(TAG, "hw is -> " + hardwareType);
        // The increment path uses drive mode 1 whatever the hardware; only setHw and the
        // near-wakeup flag above carry the hardware choice into it.
        if (increment) {
            setDriveMode(1);
            setWakeupType("wakeup_increment");
            wakeupCfg.getWakeupParam().setWords(words);
            wakeupCfg.setKernelType(KernelType.TYPE_WAKEUP_INCREMENT);
            String vadBin = PlayerConfig.getInstance().getProperty("VAD_BIN");
            String incrementBin = PlayerConfig.getInstance().getProperty("INCREMENT_WAKEUP_BIN");

            if (TextUtils.isEmpty(incrementBin)) {
                wakeupCfg.getWakeupIncrementConfig().setAcousticRes((PlayerConfig.getInstance().getDuiResPath("incrementAsr/ebnfr_dymc.bin")));
            } else {
                wakeupCfg.getWakeupIncrementConfig().setAcousticRes(incrementBin);
            }
            // Without VAD_BIN, the near VAD resource is chosen when hardwareType is 7 or distance
            // is "near". For example, hardwareType 2 with distance "far" gets vad/vad_far.bin.
            if (TextUtils.isEmpty(vadBin)) {
                if (hardwareType == 7 || distance.equals("near")) {
                    wakeupCfg.getWakeupIncrementConfig().setVadRes((PlayerConfig.getInstance().getDuiResPath("vad/vad.bin")));
                } else {
                    wakeupCfg.getWakeupIncrementConfig().setVadRes((PlayerConfig.getInstance().getDuiResPath("vad/vad_far.bin")));
                }
            } else {
                wakeupCfg.getWakeupIncrementConfig().setVadRes(vadBin);
            }
        } else {
            StringUtils.logBool(StringUtils.logBuilder("useNearWakeup "), nearWakeup, TAG);
            // multi-mic hardware uses the sspe kernel when enabled
            if (useSspe && hardwareType > 1) {
                wakeupCfg.setSspe(true);
                applySspeConfig(hardwareType, wakeupCfg);
                // Returning here skips the switch below, so SSPE setups never get its beamforming,
                // AEC or near-wakeup settings.
                return wakeupCfg;
            }
            // Cases 0 and 1 use the plain wakeup kernel, and cases 2 through 8 use FESPX. The
            // default case sets nothing, so this method sets no kernel type, and driveMode and
            // wakeupType keep their previous values.
            switch (hardwareType) {
                case 0:
                    setDriveMode(1);
                    setWakeupType("wakeup");
                    // Wakeup resource order: the WAKEUP_BIN property, then the voiceprint resource
                    // when vprint is set, then the near or far resource chosen by distance.
                    String wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        if (vprint) {
                            wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            if (distance.equals("near")) {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup.bin");
                            } else {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                            }
                        }
                    }
                    wakeupCfg.getWakeupParam().setWords(words);
                    wakeupCfg.setKernelType(KernelType.TYPE_WAKEUP);
                    wakeupCfg.getWakeupConfig().setResBinPath(wakeupBin);
                    break;
                // One mic with echo cancellation. AEC_BIN, or aec/aec.bin when it is empty, feeds
                // the echo config. The default wakeup resource is the near one regardless of
                // distance.
                case 1:
                    setDriveMode(2);
                    setWakeupType("wakeup");
                    String aecRes = PlayerConfig.getInstance().getProperty("AEC_BIN");
                    if (TextUtils.isEmpty(aecRes)) {
                        aecRes = PlayerConfig.getInstance().getDuiResPath("aec/aec.bin");
                    }
                    wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        if (vprint) {
                            wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup.bin");
                        }
                    }
                    if (noiseReduction) {
                        String nrBin = PlayerConfig.getInstance().getDuiResPath("nr/nr.bin");
                        wakeupCfg.getNrConfig().setResBinPath(nrBin);
                        wakeupCfg.getNrConfig().setEnable(true);
                    }
                    wakeupCfg.getWakeupParam().setWords(words);
                    wakeupCfg.setKernelType(KernelType.TYPE_WAKEUP);
                    wakeupCfg.getEchoConfig().setEnable(true);
                    wakeupCfg.getEchoConfig().setResBinPath(aecRes);
                    wakeupCfg.getWakeupConfig().setResBinPath(wakeupBin);
                    break;
                case 2:
                    setWakeupType("fespl");
                    setDriveMode(4);
                    String beamformingBin;
                    // Near wakeup on this 4-channel layout adds the MDS resource, optional window
                    // values, and near variants of the default wakeup and beamforming resources.
                    if (nearWakeup) {
                        wakeupCfg.getNearWakeupConfig().setEnable(true);
                        wakeupCfg.getNearWakeupConfig().setChannels(4);
                        String mdsBin = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_MDS_BIN");
                        if (TextUtils.isEmpty(mdsBin)) {
                            mdsBin = PlayerConfig.getInstance().getDuiResPath("ula/mds_ula_4.bin");
                        }
                        wakeupCfg.getNearWakeupConfig().setMdsRes(mdsBin);
                        String wkpWndStr = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_WKP_WND");
                        // The isEmpty test is needed because TextUtils.isDigitsOnly returns true
                        // for an empty string, which parseInt would reject. For example, "300"
                        // sets a window of 300, while "-5" or "3s" leave the window unset.
                        if ((!TextUtils.isEmpty(wkpWndStr)) && TextUtils.isDigitsOnly(wkpWndStr)) {
                            int wkpWnd = Integer.parseInt(wkpWndStr);
                            wakeupCfg.getNearWakeupConfig().setWkpWnd(wkpWnd);
                        }
                        String debounceWndStr = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_DEBOUNCE_WND");
                        if ((!TextUtils.isEmpty(debounceWndStr)) && TextUtils.isDigitsOnly(debounceWndStr)) {
                            int debounceWnd = Integer.parseInt(debounceWndStr);
                            wakeupCfg.getNearWakeupConfig().setDebounceWnd(debounceWnd);
                        }
                        wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                        if (TextUtils.isEmpty(wakeupBin)) {
                            if (vprint) {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                            } else {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/nearwakeup_far.bin");
                            }
                        }
                        // Only the default differs between near and normal mode here; a
                        // MIC_ARRAY_BEAMFORMING_CFG value is used in both.
                        beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                        if (TextUtils.isEmpty(beamformingBin)) {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/nearwakeup_ULA_asr_4.bin");
                        }
                    } else {
                        wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                        if (TextUtils.isEmpty(wakeupBin)) {
                            if (vprint) {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                            } else {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                            }
                        }
                        beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                        if (TextUtils.isEmpty(beamformingBin)) {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/ULA_asr_4.bin");
                        }
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setAecBinPath(aecBin);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    break;
                // Six-mic layout. Its default resources do not depend on vprint or nearWakeup.
                case 3:
                    setDriveMode(6);
                    setWakeupType("fespa");
                    wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                    }
                    beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingBin)) {
                        beamformingBin = PlayerConfig.getInstance().getDuiResPath("uca/UCA_asr_6.bin");
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setAecBinPath(aecBin);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    break;
                // Hardware 4 and 7 share this branch. No AEC path is given to FESPX, and the echo
                // config gets 4 channels and 2 mics only when MIC_ARRAY_AEC_CFG is non-empty.
                case 4:
                case 7:
                    setDriveMode(2);
                    setWakeupType("fespcar");
                    wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        wakeupBin = PlayerConfig.getInstance().getDuiResPath("fespCar/wakeup_aicar_ssp.bin");
                    }
                    beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingBin)) {
                        beamformingBin = PlayerConfig.getInstance().getDuiResPath("fespCar/UDA_asr.bin");
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    if (!TextUtils.isEmpty(aecBin)) {
                        wakeupCfg.getEchoConfig().setChannels(4);
                        wakeupCfg.getEchoConfig().setMicNum(2);
                        wakeupCfg.getEchoConfig().setResBinPath(aecBin);
                    }
                    break;
                // Same structure as case 2, but with 2 channels, drive mode 2 and the 2-mic
                // resource variants.
                case 5:
                    setDriveMode(2);
                    setWakeupType("fespd");
                    if (nearWakeup) {
                        wakeupCfg.getNearWakeupConfig().setEnable(true);
                        wakeupCfg.getNearWakeupConfig().setChannels(2);
                        String mdsBin = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_MDS_BIN");
                        if (TextUtils.isEmpty(mdsBin)) {
                            mdsBin = PlayerConfig.getInstance().getDuiResPath("ula/mds_ula_2.bin");
                        }
                        wakeupCfg.getNearWakeupConfig().setMdsRes(mdsBin);
                        String wkpWndStr = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_WKP_WND");
                        if ((!TextUtils.isEmpty(wkpWndStr)) && TextUtils.isDigitsOnly(wkpWndStr)) {
                            int wkpWnd = Integer.parseInt(wkpWndStr);
                            wakeupCfg.getNearWakeupConfig().setWkpWnd(wkpWnd);
                        }
                        String debounceWndStr = PlayerConfig.getInstance().getProperty("NEAR_WAKEUP_DEBOUNCE_WND");
                        if ((!TextUtils.isEmpty(debounceWndStr)) && TextUtils.isDigitsOnly(debounceWndStr)) {
                            int debounceWnd = Integer.parseInt(debounceWndStr);
                            wakeupCfg.getNearWakeupConfig().setDebounceWnd(debounceWnd);
                        }
                        wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                        if (TextUtils.isEmpty(wakeupBin)) {
                            if (vprint) {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                            } else {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/nearwakeup_far.bin");
                            }
                        }
                        beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                        if (TextUtils.isEmpty(beamformingBin)) {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/nearwakeup_ULA_asr_2.bin");
                        }
                    } else {
                        wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                        if (TextUtils.isEmpty(wakeupBin)) {
                            if (vprint) {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                            } else {
                                wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                            }
                        }
                        beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                        if (TextUtils.isEmpty(beamformingBin)) {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/ULA_asr_2.bin");
                        }
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setAecBinPath(aecBin);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    break;
                // Same wakeup type as case 3, but with drive mode 4 and the 4-mic beamforming
                // default.
                case 6:
                    setDriveMode(4);
                    setWakeupType("fespa");
                    wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                    }
                    beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingBin)) {
                        beamformingBin = PlayerConfig.getInstance().getDuiResPath("uca/UCA_asr_4.bin");
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setAecBinPath(aecBin);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    break;
                // Same wakeup type as case 2, with drive mode 6. Here vprint also selects the
                // voiceprint beamforming default, not only the wakeup resource.
                case 8:
                    setDriveMode(6);
                    setWakeupType("fespl");
                    wakeupBin = PlayerConfig.getInstance().getProperty("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBin)) {
                        if (vprint) {
                            wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBin = PlayerConfig.getInstance().getDuiResPath("wakeup/wakeup_far.bin");
                        }
                    }
                    beamformingBin = PlayerConfig.getInstance().getProperty("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingBin)) {
                        if (vprint) {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/ULA_asr_vprint_6.bin");
                        } else {
                            beamformingBin = PlayerConfig.getInstance().getDuiResPath("ula/ULA_asr_6.bin");
                        }
                    }
                    wakeupCfg.setKernelType(KernelType.TYPE_FESPX);
                    wakeupCfg.getFespxConfig().setMicType(hardwareType);
                    wakeupCfg.getFespxConfig().setWords(words);
                    wakeupCfg.getFespxConfig().setAecBinPath(aecBin);
                    wakeupCfg.getFespxConfig().setBeamformingBinPath(beamformingBin);
                    wakeupCfg.getFespxConfig().setMaxVolume(maxVolume);
                    wakeupCfg.getFespxConfig().setWakeupBinPath(wakeupBin);
                    //不开启rollback
                    wakeupCfg.getFespxConfig().setRollBack(0);
                    break;
                default:
                    break;
            }
        }
        return wakeupCfg;
    }

    /**
     * Sends {"driveMode": mode} to the engine; for example, mode 4 becomes {"driveMode":4}. The
     * driveMode field, which getDriveMode returns, is left unchanged, and a JSONException is only
     * printed.
     */
    public void sendDriveMode(int mode) {
        JSONObject param = new JSONObject();
        try {
            param.put("driveMode", mode);
            engine.setParam(param.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Returns the type set by the latest build or setWakeupType call.
     */
    public String getWakeupType() {
        return wakeupType;
    }

    public String getNewConfig() {
        return engine.getNewConf();
    }

    public String getStartConfig() {
        return engine.getStartConf();
    }

    public String getVersion() {
        return engine.getVersion();
    }

    /**
     * Returns the engine's voiceprint info string.
     */
    public String getEngineInfo() {
        return engine.getVprintInfo();
    }

    /**
     * Drops references and releases the engine once; a second call finds engine null and skips it.
     * Of the methods that use engine, only notifyNetworkChange and setNearWakeup check it for null
     * first.
     */
    public void release() {
        listener = null;
        busClient = null;
        wakeupCfg = null;
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    /**
     * Delegates to the engine's resetDriverMode; the driveMode field is not touched.
     */
    public void reset() {
        engine.resetDriverMode();
    }

    /**
     * The flag is set before starting so that a later setNearWakeup rebuild starts the new engine.
     */
    public void startWakeup() {
        started = true;
        engine.start();
    }

    /**
     * Clearing the flag keeps a later setNearWakeup rebuild from starting the new engine.
     */
    public void stopWakeup() {
        started = false;
        engine.stop();
    }

    /**
     * Sends {"wakeupSwitch": value} as an engine parameter; a JSONException is only printed.
     */
    public void sendWakeupSwitch(int wakeupSwitch) {
        JSONObject param = new JSONObject();
        try {
            param.put("wakeupSwitch", wakeupSwitch);
            engine.setParam(param.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Acts only in near-wakeup mode, with non-empty input and a live engine. The input must be a
     * JSON object, and an "event" key set to "networkchange" is added or overwritten; for example,
     * {"type":"wifi"} is sent as {"type":"wifi","event":"networkchange"}. Parse and send
     * exceptions are caught and dropped, so bad input has no effect.
     */
    public void notifyNetworkChange(String networkInfo) {
        if (!nearWakeup) {
            return;
        }
        if (TextUtils.isEmpty(networkInfo)) {
            return;
        }
        if (engine == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(networkInfo);
            obj.put("event", "networkchange");
            engine.setParam(obj.toString());
        } catch (Exception e) {
        }

    }

    /**
     * Hands the string unchanged to engine.setVolume.
     */
    public void applyConfig(String config) {
        engine.setVolume(config);
    }

    /**
     * Returns the value from the latest build or setDriveMode call, not what sendDriveMode last
     * sent.
     */
    public int getDriveMode() {
        return driveMode;
    }

    /**
     * doaValue must be a decimal integer string; for example, "90" is sent as {"doa":90}. For any
     * other string Integer.parseInt throws NumberFormatException, and this catch handles only
     * JSONException.
     */
    public void sendDoa(String doaValue) {
        JSONObject param = new JSONObject();
        try {
            param.put("doa", Integer.parseInt(doaValue));
            engine.setParam(param.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Raw engine parameter strings are forwarded only in near-wakeup mode; otherwise the message
     * is dropped.
     */
    public void sendMessage(String msg) {
        if (!nearWakeup) {
            return;
        }
        engine.setParam(msg);
    }

    /**
     * Calls both engine config getters, logs the block and returns the same text.
     */
    public String toDebugString() {
        StringBuilder sb = new StringBuilder(" ").append("\r\n");
        sb.append("++++++++++++++++++++++").append("\r\n");
        sb.append("newCfg: ").append(getNewConfig()).append("\r\n");
        sb.append("startCfg: ").append(getStartConfig()).append("\r\n");
        sb.append("----------------------");
        BusLog.info(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * The config builders also call this, so a value set from outside is replaced by the next
     * rebuild in setNearWakeup.
     */
    public void setDriveMode(int driveMode) {
        this.driveMode = driveMode;
    }

    public void setWakeupType(String type) {
        this.wakeupType = type;
    }

    /**
     * Passes raw audio bytes straight to the engine.
     */
    public void feedAudio(byte[] buffer) {
        engine.feed(buffer);
    }

    /**
     * Updates only the running engine. The words field and wakeupCfg keep their old values, so a
     * rebuild in setNearWakeup restores the constructor-time words.
     */
    public void setWakeupWords(Collection<WordBean> words) {
        engine.setWakeupWords(words);
    }

    /**
     * Does nothing when the value is unchanged. Otherwise the field is set first because
     * createWakeupCfg reads it. The old engine is then released, and a new WakeupCfg and engine
     * are built with the current listener. The engine is started again if started is set, and the
     * new value is saved under the near-wakeup local key.
     */
    public void setNearWakeup(boolean enabled) {
        if (this.nearWakeup == enabled) {
            return;
        }
        this.nearWakeup = enabled;
        if (engine != null) {
            engine.release();
        }
        wakeupCfg = createWakeupCfg();
        engine = new LocalWakeupProxy(wakeupCfg, this.listener);
        engine.create();
        if (started) {
            engine.start();
        }
        LocalKeysUtil.getInstance().setValue("/local_keys/near_wakeup/enable", enabled, true);
    }

}
