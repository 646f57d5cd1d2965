/*
 * Wraps a native SBC library as a CodecBase decoder: the static block loads the library and sets
 * loaded, init creates a native decoder handle, decode passes buffers to it, and release frees it,
 * with decode and release first calling checkOp.
 */
package com.quavador.kernel;

import android.util.Log;

import com.quavador.audio3.CodecBase;

import java.util.Arrays;

public class Sbc extends CodecBase {

  static {
    try {
      Log.d("Sbc", "before load sbc library");
      System.loadLibrary("sbc");
      Log.d("Sbc", "after load sbc library");
      // init reads loaded, and catching Throwable keeps a missing library from failing class
      // initialization.
      loaded = true;
    } catch (Throwable e) {
      Log.e("Sbc", "load sbc library error!");
      loaded = false;
    }
  }

  public native static long sbc_encode_new2(String param);

  public native static int sbc_encode_del2(long handle);

  public native static int sbc_encode_enc2(long handle, byte[] src, byte[] dst);

  public native static long sbc_decode_new2(String param);

  public native static int sbc_decode_del2(long handle);

  public native static int sbc_decode_dec2(long handle, byte[] src, byte[] dst);

  @Override
  public int decode(byte[] inputBuffer, int iptSize, byte[] outputBuffer) {

    if (!checkOp("dec"))
      return -1;
    Log.d("Opus", "dec input.size = " + inputBuffer.length + ", iptSize = " + iptSize);
    int outSize = 0;
    // The native call takes no length, so a larger buffer is cut to iptSize bytes; for a 120-byte
    // buffer with iptSize 57, a 57-byte copy is passed.
    if (inputBuffer.length > iptSize) {
      byte[] newInput = Arrays.copyOf(inputBuffer, iptSize);
      outSize = sbc_decode_dec2(handle, newInput, outputBuffer);
    } else
      outSize = sbc_decode_dec2(handle, inputBuffer, outputBuffer);
    Log.d("Opus", "outSize = " + outSize);

    return outSize;
  }

  @Override
  public long init() {
    if (!loaded) {
      Log.e("Opus", "load sbc library error! init -> return!");
      // The return value is 0 here and handle stays unset.
      return 0;
    }
    Log.d("Opus", "init ...");
    handle = sbc_decode_new2("{\"msbc\":1}");
    Log.d("Opus", "init result = " + handle);
    return handle;
  }

  @Override
  public void release() {
    if (!checkOp("release"))
      return;
    Log.d("Opus", "release");
    sbc_decode_del2(handle);
  }
}
