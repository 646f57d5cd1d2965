package com.quavador.libcomm.bean.upload;

/**
 * Outcome of one cloud upload: success, or an error id and message.
 */
public class UploadResult {
    private boolean success;
    private String errId;
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrId() {
        return errId;
    }

    public void setErrId(String errId) {
        this.errId = errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
