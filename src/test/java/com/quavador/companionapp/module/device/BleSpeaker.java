/*
 * Plays the speaker through a step counter: step 0 waits for the raw handshake, step 1 for framed
 * credentials, step 2 for the framed uid, and step 3 for the raw goodbye ack. Step 4 means online.
 * Written chunks pile up in one buffer until the current step's message is complete, and the
 * buffer is cleared whenever the step advances. Replies go back as notifications, sent straight to
 * the app's GATT callback. The order of calls is: construct, advertise, then poll acceptLink until
 * it returns true; after that, the app's writes drive everything.
 */
package com.quavador.companionapp.module.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.quavador.companionapp.sdk.netconfig.link.ble.BleLinkManager;
import com.quavador.companionapp.stub.BackendStandIn;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The speaker's side of BLE network set-up, through Robolectric's Bluetooth shadows: it
 * advertises, offers the set-up service, answers the app's handshake with its id, takes the Wi-Fi
 * credentials and the app's uid, and once the app says goodbye joins the network and reports
 * itself online to the cloud under that uid.
 */
final class BleSpeaker {
    final BluetoothDevice device;
    final String deviceId;
    /**
     * Filled when the credentials message completes.
     */
    String ssid;
    String psk;
    private final BackendStandIn cloud;
    private final String productId;
    /**
     * Holds the partial message for the current step only.
     */
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private int step;
    /**
     * Stays null until the app has opened a GATT link to the device.
     */
    private BluetoothGatt gatt;

    BleSpeaker(String address, String name, String deviceId, String productId, BackendStandIn cloud) {
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        this.deviceId = deviceId;
        this.productId = productId;
        this.cloud = cloud;
    }

    /** Advertising: the phone's scanner sees the speaker. */
    void advertise() {
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new android.bluetooth.le.ScanResult(device, null, -50, System.nanoTime()));
    }

    /** Once the app has opened its GATT link: the set-up service, then the connection. */
    boolean acceptLink() {
        // Can be polled: it returns false until the app has opened a link, and true on every call
        // once the link is set up.
        if (gatt != null || shadowOf(device).getBluetoothGatts().isEmpty()) return gatt != null;
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleLinkManager.SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Each value the app writes passes through this setValue into received. Replies in send
        // use plain characteristics instead, so they do not loop back here.
        BluetoothGattCharacteristic link = new BluetoothGattCharacteristic(UUID.fromString(BleLinkManager.CHRC_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                received(value);
                return super.setValue(value);
            }
        };
        // The configuration descriptor lets the app enable notifications on the link.
        link.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleLinkManager.CLIENT_CHRC_CFG_UUID),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(link);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(link);
        // The connection is reported only after the service is in place, so the app's discovery
        // finds it.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return true;
    }

    /** Each chunk the app writes: the handshake, the credentials, the uid, the goodbye. */
    private void received(byte[] chunk) {
        in.write(chunk, 0, chunk.length);
        byte[] all = in.toByteArray();
        switch (step) {
            case 0:
                // The handshake is unframed text compared with the whole buffer, so chunks keep
                // collecting until they spell it exactly.
                if (new String(all, StandardCharsets.UTF_8).equals("QUAVADOR")) {
                    next();
                    send(frame("QUAVADOR-ACK"));
                }
                break;
            case 1:
            // These two steps share the framing: a 4-byte length, then the text. Because next()
            // runs first, step 2 here means the credentials just came in, and step 3 means the
            // uid.
            case 2: {
                String text = unframe(all);
                if (text == null) break;
                next();
                if (step == 2) {
                    com.google.gson.JsonObject credentials = new com.google.gson.JsonParser().parse(text).getAsJsonObject();
                    ssid = credentials.get("SSID").getAsString();
                    psk = credentials.get("PSK").getAsString();
                    send(frame(deviceId));
                } else {
                    uid = text;
                    send("DONE".getBytes(StandardCharsets.UTF_8));
                }
                break;
            }
            default:
                // Reaching step 4 here is what isOnline reports.
                if (new String(all, StandardCharsets.UTF_8).equals("DONE-ACK")) {
                    next();
                    cloud.markOnline(uid, deviceId, productId, "client-" + deviceId);   // joined the home network
                }
        }
    }

    /**
     * Set from the third message and used for the online report.
     */
    String uid;

    private void next() {
        step++;
        in.reset();
    }

    private static String unframe(byte[] all) {
        if (all.length < 4) return null;
        // ByteBuffer reads big-endian. For example, bytes 0,0,0,5 followed by "hello" give
        // "hello". With only 7 bytes in the buffer it returns null, and the next chunk is awaited.
        int length = ByteBuffer.wrap(all, 0, 4).getInt();
        return all.length < 4 + length ? null : new String(all, 4, length, StandardCharsets.UTF_8);
    }

    private static byte[] frame(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // For example, "QUAVADOR-ACK" is 12 bytes, so the frame is 16 bytes starting 0,0,0,12.
        return ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
    }

    /** A notification from the speaker, in 20-byte packets. */
    private void send(byte[] data) {
        // For example, 45 bytes go out as packets of 20, 20 and 5; the 16-byte ack fits in one.
        for (int i = 0; i < data.length; i += 20) {
            BluetoothGattCharacteristic packet = new BluetoothGattCharacteristic(UUID.fromString(BleLinkManager.CHRC_UUID), 0, 0);
            packet.setValue(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + 20)));
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, packet);
        }
    }

    boolean isOnline() {
        return step > 3;
    }
}
