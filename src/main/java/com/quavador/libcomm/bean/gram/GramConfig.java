package com.quavador.libcomm.bean.gram;

/**
 * Grammar compiler settings: the resource bin it compiles with.
 */
public class GramConfig {
    private String resBin;

    public String getResBin() {
        return resBin;
    }

    public void setResBin(String resBin) {
        this.resBin = resBin;
    }

    @Override
    public String toString() {
        return "GramConfig{resBin='" + resBin + "'}";
    }
}
