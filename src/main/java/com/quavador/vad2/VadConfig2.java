/*
 * Mutable VAD settings with defaults set at the fields; most setters return this so they can be
 * chained, while setOneshotRunning and setSimulateOneshot return void. Every field is public, so
 * it can also be changed without a setter. VadNode reads input to choose the audio topic it
 * subscribes to, compares pickup with pickup.switch messages and duplexMode with
 * sys.processor.setPolicy messages, and toggles oneshotEnable and oneshotRunning from bus events.
 */
package com.quavador.vad2;

public class VadConfig2 {

  /**
   * Changed by oneshot.ctrl messages: only an enableStatus of "enable" turns it on.
   */
  public boolean oneshotEnable = false;
  /**
   * VadNode sets this on a major, quickstart or shadow wakeup and clears it when the dialog state
   * is avatar.silence.
   */
  public boolean oneshotRunning = false;

  public boolean vadEnable = true;

  public String resBinPath;
  /**
   * Bus topic VadNode subscribes to for audio when both oneshotEnable and vadEnable are set.
   */
  public String input = "local_aec.pcm";
  /**
   * Null until set; a pickup.switch with a different value stores it and reinitializes the VAD.
   */
  public String pickup;
  public int pauseTime = 500;
  public int oneshotMidTime = 500;
  public int oneshotEndTime = 0;
  public int hw;
  /**
   * Included in TimeoutTask's log line when the timeout fires.
   */
  public int timeout = 8000;
  public int maxTimeout = 0;
  public boolean disableSignal = false;
  /**
   * VadNode reinitializes the VAD when a policy message differs from this; it does not store the
   * new value itself.
   */
  public String duplexMode = "HALF_DUPLEX";
  public boolean useVadInFullDuplexMode = false;


  public VadConfig2 setHw(int hw) {
    this.hw = hw;
    return this;
  }

  public VadConfig2 setOneshotEnable(boolean oneshotEnable) {
    this.oneshotEnable = oneshotEnable;
    return this;
  }

  public void setOneshotRunning(boolean oneshotRunning) {
    this.oneshotRunning = oneshotRunning;
  }

  public VadConfig2 setResBinPath(String resBinPath) {
    this.resBinPath = resBinPath;
    return this;
  }

  public VadConfig2 setPauseTime(int pauseTime) {
    this.pauseTime = pauseTime;
    return this;
  }

  public VadConfig2 setVadEnable(boolean vadEnable) {
    this.vadEnable = vadEnable;
    return this;
  }

  public int getPauseTime() {
    return pauseTime;
  }

  public String getPickup() {
    return pickup;
  }

  public String getResBinPath() {
    return resBinPath;
  }

  public int getTimeout() {
    return timeout;
  }

  public boolean isDisableSignal() {
    return disableSignal;
  }

  public boolean isOneshotEnable() {
    return oneshotEnable;
  }

  public boolean isOneshotRunning() {
    return oneshotRunning;
  }

  public boolean isSimulateOneshot() {
    return simulateOneshot;
  }

  public boolean isUseVadInFullDuplexMode() {
    return useVadInFullDuplexMode;
  }

  public boolean isVadEnable() {
    return vadEnable;
  }

  @Override
  public String toString() {
    // Lists every field, simulateOneshot too, though it is declared after this method.
    return "VadConfig{" +
        "oneshotEnable=" + oneshotEnable +
        ", oneshotRunning=" + oneshotRunning +
        ", vadEnable=" + vadEnable +
        ", input='" + input + '\'' +
        ", pickup='" + pickup + '\'' +
        ", pauseTime=" + pauseTime +
        ", resBinPath='" + resBinPath + '\'' +
        ", oneshotMidTime=" + oneshotMidTime +
        ", oneshotEndTime=" + oneshotEndTime +
        ", hw=" + hw +
        ", timeout=" + timeout +
        ", maxTimeout=" + maxTimeout +
        ", disableSignal=" + disableSignal +
        ", duplexMode='" + duplexMode + '\'' +
        ", useVadInFullDuplexMode=" + useVadInFullDuplexMode +
        ", simulateOneshot=" + simulateOneshot +
        '}';
  }

  /**
   * An ordinary instance field despite its place; it defaults to false and has a void setter.
   */
  public boolean simulateOneshot;

  public VadConfig2 setDisableSignal(boolean disableSignal) {
    this.disableSignal = disableSignal;
    return this;
  }

  public VadConfig2 setInput(String input) {
    this.input = input;
    return this;
  }

  public String getInput() {
    return input;
  }

  public VadConfig2 setOneshotMidTime(int oneshotMidTime) {
    this.oneshotMidTime = oneshotMidTime;
    return this;
  }

  public int getOneshotEndTime() {
    return oneshotEndTime;
  }

  public int getOneshotMidTime() {
    return oneshotMidTime;
  }

  public String getDuplexMode() {
    return duplexMode;
  }

  public int getHw() {
    return hw;
  }

  public VadConfig2 setPickup(String pickup) {
    this.pickup = pickup;
    return this;
  }

  public int getMaxTimeout() {
    return maxTimeout;
  }

  public VadConfig2 setUseVadInFullDuplexMode(boolean useVadInFullDuplexMode) {
    this.useVadInFullDuplexMode = useVadInFullDuplexMode;
    return this;
  }

  public VadConfig2 setTimeout(int timeout) {
    this.timeout = timeout;
    return this;
  }

  public VadConfig2 setDuplexMode(String duplexMode) {
    this.duplexMode = duplexMode;
    return this;
  }

  public VadConfig2 setMaxTimeout(int maxTimeout) {
    this.maxTimeout = maxTimeout;
    return this;
  }

  public VadConfig2 setOneshotEndTime(int oneshotEndTime) {
    this.oneshotEndTime = oneshotEndTime;
    return this;
  }

  public void setSimulateOneshot(boolean simulateOneshot) {
    this.simulateOneshot = simulateOneshot;
  }
}
