/*
 * Reads Build.MANUFACTURER trimmed, with null as empty, and tests it: a substring match for one
 * vendor and an exact lower-case match for the other.
 */
package com.quavador.util;

import android.os.Build;

public class DeviceInfo2 {

	public static String getManufacturer() {
		String Manufacturer;
		Manufacturer = Build.MANUFACTURER;
		return Manufacturer == null ? "" : Manufacturer.trim();

	}

	public static boolean isSamsung() {
		return getManufacturer().toLowerCase().contains("samsung");
	}

	public static boolean isXiaomi() {
		return getManufacturer().toLowerCase().equals("xiaomi");
	}

}
