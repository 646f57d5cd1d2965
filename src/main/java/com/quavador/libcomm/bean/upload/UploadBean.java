/*
 * Carries one log record, filled only through its Builder, since the class has getters but no
 * setters.
 */
package com.quavador.libcomm.bean.upload;

/**
 * One record for the log server: the module that made it, its input and output (JSON text), extra
 * information (JSON text) and optional audio.
 */
public class UploadBean {
    private String modelName;
    /**
     * The audio array is kept by reference, so changing it after building changes the record.
     */
    private byte[] data;
    private String input;
    private String output;
    private String extraInfo;

    public String getModelName() {
        return modelName;
    }

    public byte[] getData() {
        return data;
    }

    public String getInput() {
        return input;
    }

    public String getOutput() {
        return output;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Wraps one bean from the start; each setter writes into it and returns the builder for
     * chaining.
     */
    public static class Builder {
        /**
         * Created with the builder, so every create call hands out this same instance.
         */
        private final UploadBean bean = new UploadBean();

        public Builder setModelName(String modelName) {
            bean.modelName = modelName;
            return this;
        }

        public Builder setData(byte[] data) {
            bean.data = data;
            return this;
        }

        public Builder setInput(String input) {
            bean.input = input;
            return this;
        }

        public Builder setOutput(String output) {
            bean.output = output;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            bean.extraInfo = extraInfo;
            return this;
        }

        /**
         * Returns the wrapped bean itself, not a copy: setters called after create still change
         * it, and a second create returns the same object.
         */
        public UploadBean create() {
            return bean;
        }
    }
}
