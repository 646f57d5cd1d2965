package com.quavador;

import android.util.Log;

/**
 * espl于JAVA层的接口类
 * 
 */
public class lasaBus {
	/**
	 * 消息总线事件类型字段解析后的值
	 */
	public static final int BUS_EV_TYPE_NONE = 0;
	public static final int BUS_EV_TYPE_PUBLISH = 1;;
	public static final int BUS_EV_TYPE_REQUEST = 2;
	/**
	 * Subscription and sticky types start at 11, not 3; keep these numbers exactly as they are.
	 */
	public static final int BUS_EV_TYPE_SUBSCRIBE = 11;
	public static final int BUS_EV_TYPE_UNSUBSCRIBE = 12;
	public static final int BUS_EV_TYPE_PUBLISHSTICKY = 13;
	public static final int BUS_EV_TYPE_REMOVESTICKY = 14;
	/**
	 * 消息总线标识字段
	 */
	public static final String PUBLISH = "publish";
	/**
	 * Marker strings; a mistyped value here will not match the same marker elsewhere, so keep them
	 * exactly as written.
	 */
	public static final String PUBLISH_STICKY = "publishsticky";
	public static final String CALL = "request";
	public static final String RESPONSE = "response";
	public static final String REMOVE_STICKY = "removesticky";
	public static final String KEEP_ALIVE = "keepalive";
	
	public static final String TAG = "lasabus";
	/**
	 * Stays false when the native library is not found; the bus calls below run on the Java
	 * server either way.
	 */
	public static boolean mLoadSoOk = false;
	
	static {
		// Only UnsatisfiedLinkError is caught here; any other error from loading still fails
		// initialisation of this class.
		try {
			Log.d(TAG, "before load lasabus library");
			System.loadLibrary("lasabus");
			Log.d(TAG, "after load lasabus library");
			// Set only after loadLibrary returns, so true means the native library was found and
			// loaded.
			mLoadSoOk = true;
		} catch (UnsatisfiedLinkError e) {
			mLoadSoOk = false;
			e.printStackTrace();
			Log.e(TAG, "Please check useful liblasa.so, and put it in your libs dir!");
		}
	}
	/**
	 * 消息总线事件回调类,用以在JAVA层处理通信消息
	 * 
	 *
	 */
	public static class lasa_callback {
		/**
		 * 
		 * @param bus_id 便用ESPL消息总线的id 
		 * @param event 事件类型
		 * @param channel 本次消息总线事件的处理通道
		 * @param params 以数据结构为char**的形式传递，
		 * 								type,obj,eventname,senderid,-,params...,null
		 * @return 0表示忽略该事件，其他表示提交ESPL总线处理此事件
		 */
		public int receive(long bus_id, int event, String channel, byte[][] params) { return 0; }
	}
	
	/**
	 * byte[]编码，byte[][] -> byte[]
	 * @param params 编码前的数据
	 * @return 编码后的数据	 
	 */
	public static byte[] encode(byte[][] params) { return lasabus.NativeBus.encode(params); }
	
	/**
	 * byte[]显示编码，byte[] -> byte[][]
	 * @param params 显示编码前的数据
	 * @return 显示编码后的数据	 
	 */
	public static byte[][] decode(byte[] params) { return lasabus.NativeBus.decode(params); }
	
	/**
	 * 创建连接服务
	 * @param url 连接url的ip和port
	 * @param cb 事件回调类
	 * @return == -1 失败; >  0 client的index
	 */
	public static long server_new(String url, lasa_callback cb) { return lasabus.NativeBus.serverNew(url, cb::receive); }
	
	/**
	 * 服务端推送
	 * @param index 连接的index
	 * @param params 根据编码规则编码的数据
	 * @return 0表示提交成功，其他表示提交失败
	 */
	public static int server_post(long index, byte[][] params) { return lasabus.NativeBus.serverPost(index, params); }
	
	/**
	 * 服务端发送
	 * @param index 连接的index
	 * @param url 服务端连接的url
	 * @param params 根据编码规则编码的数据
	 * @return 0表示提交成功，其他表示提交失败
	 */
	public static int server_send(long index, String url, byte[][] params) { return lasabus.NativeBus.serverSend(index, url, params); }
	
	/**
	 * 关闭服务端
	 * @param index 连接的index
	 * @return 0表示关闭成功，其他表示关闭失败
	 */
	public static int server_delete(long index) { return lasabus.NativeBus.serverDelete(index); }
	
	
	/**
	 * 创建连接客户端
	 * @param url 连接url的ip和port
	 * @param cb 事件回调类
	 * @return == -1 失败; >  0 client的index
	 */
	public static long client_new(String url, lasa_callback cb) { return lasabus.NativeBus.clientNew(url, cb::receive); }
	
	/**
	 * 客户端推送
	 * @param index 连接的index
	 * @param params 根据编码规则编码的数据
	 * @return 0表示提交成功，其他表示提交失败
	 */
	public static int client_post(long index, byte[][] params) { return lasabus.NativeBus.clientPost(index, params); }
	
	/**
	 * 客户端请求
	 * @param index 连接的index
	 * @param params 根据编码规则编码的数据
	 * @return 请求返回的数据
	 */
	public static byte[][] client_call(long index, byte[][] params) { return lasabus.NativeBus.clientCall(index, params); }
	
	/**
	 * 关闭客户端
	 * @param index 连接的index
	 * @return 0表示关闭成功，其他表示关闭失败
	 */
	public static int client_delete(long index) { return lasabus.NativeBus.clientDelete(index); }
}
