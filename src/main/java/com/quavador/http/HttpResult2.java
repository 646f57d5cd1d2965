/*
 * Carries a blocking HttpClient call's outcome: success flag, HTTP code, and the body text, stored
 * as result on success or as errorMsg otherwise.
 */
package com.quavador.http;

public class HttpResult2 {
    public String errorMsg;
    public String result;
    /**
     * Set true only after a 2xx body has been read in full.
     */
    public boolean success = false;
    /**
     * Stays 0 when no code was stored, for example when reading a 2xx body failed.
     */
    public int code = 0;

    public void setSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HttpResult{");
        sb.append("isSuccess=").append(success);
        sb.append(", code=").append(code);
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", result='").append(result).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public int getCode() {
        return code;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
