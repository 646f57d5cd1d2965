/*
 * Plain holder for three resource path strings, with getters and setters; each path stays null
 * until it is set.
 */
package com.quavador.libcomm.bean.vprint;

public class VprintCfg {
    public String asrppResBin;
    public String vprintModelPath;
    public String vprintResBin;

    public String getAsrppResBin(){
        return asrppResBin;
    }

    public String getVprintModelPath(){
        return vprintModelPath;
    }

    public String getVprintResBin(){
        return vprintResBin;
    }

    public void setAsrppResBin(String asrppResBin){
        this.asrppResBin = asrppResBin;
    }

    public void setVprintModelPath(String vprintModelPath){
        this.vprintModelPath = vprintModelPath;
    }

    public void setVprintResBin(String vprintResBin){
        this.vprintResBin = vprintResBin;
    }

    @Override
    public String toString() {
        // Wraps every value in single quotes, so an unset path prints as 'null' rather than being
        // left out.
        return "VprintCfg{" +
                "asrppResBin='" + asrppResBin + '\'' +
                ", vprintModelPath='" + vprintModelPath + '\'' +
                ", vprintResBin='" + vprintResBin + '\'' +
                '}';
    }
}
