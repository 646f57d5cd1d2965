package com.quavador;

/**
 * 通信类api
 * 
 */
public final class lasa {
	public static String TAG = "lasa";
	
	public static void reLoad() {
		// Repeats the static load; failures are only printed, so execute can still throw
		// UnsatisfiedLinkError.
		try {
			System.loadLibrary("lasa");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	static {
		try {
			System.loadLibrary("lasa");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求提升
	 * @param params json格式的String 请求参数
	 * @param jsonResult json格式的String 结果
	 * @return 结果字符串
	 */
	public static native String execute(String params, String jsonResult);
}
