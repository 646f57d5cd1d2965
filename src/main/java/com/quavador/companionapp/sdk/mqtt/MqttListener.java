/*
 * Defines a base listener for MQTT-driven events, covering app presence, vehicle GPS, player
 * controls and track changes, device info, Bluetooth state, volume, unbinding and like/unlike of
 * music. Every method has an empty body, so a subclass overrides only the events it cares about
 * and the rest are silently ignored.
 */
package com.quavador.companionapp.sdk.mqtt;

import com.quavador.companionapp.sdk.entity.Amap.BtStateBean;
import com.quavador.companionapp.sdk.entity.Amap.VehicleGpsBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.entity.device.DeviceInfo;

public class MqttListener {
    public void onAppFirstOnline() {
    }

    public void onAppOnline() {
    }

    public void onAppOffline() {
    }

    public void onAppVehicleGpsInfo(VehicleGpsBean.ExtraBean gpsBean) {
    }

    public void checkBindCurrentDevice(String currentDeviceId) {//校验当前连接的音响是否正确
    }

    public void onPlayerPlay(MusicBean musicBean) {
    }

    public void onPlayerResume() {
    }

    public void onPlayerPause() {
    }

    public void onPlayerPre(MusicBean musicBean) {
    }

    public void onPlayerNext(MusicBean musicBean) {
    }

    public void onMusicInfoUpdate(MusicBean musicBean) {
    }

    /**
     * Device info arrives together with the current MusicBean in a single callback.
     */
    public void onDeviceInfo(DeviceInfo deviceInfo, MusicBean musicBean) {

    }

    public void onBlueToothState(boolean bBlueToothOn) {}

    public void onBlueToothAState(BtStateBean btStateBean) {}

    public void onVehicleBlueToothState(BtStateBean btStateBean) {}

    /**
     * The volume is delivered as a percentage, as the parameter name states.
     */
    public void onVolume(int percent) {
    }

    public void onUnbind() {

    }

    public void onPlayerMode(int mode) {
    }

    public void onPlayerMute() {
    }

    /**
     * Like and cancel-like both deliver a MusicCollectBean rather than a plain MusicBean.
     */
    public void onMusicLike(MusicCollectBean musicBeanEx) {
    }

    public void onMusicCancelLike(MusicCollectBean musicBeanEx) {
    }
}
