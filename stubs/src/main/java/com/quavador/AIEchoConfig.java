// Stand-in for the engine SDK (DUILite): echo-cancellation settings.
package com.quavador;

public class AIEchoConfig {
    public String aecResource;
    public int channels;
    public int micNumber;
    public int recChannel;
    public String savedDirPath;

    public void setAecResource(String aecResource) {
        this.aecResource = aecResource;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setMicNumber(int micNumber) {
        this.micNumber = micNumber;
    }

    public void setRecChannel(int recChannel) {
        this.recChannel = recChannel;
    }

    public void setSavedDirPath(String savedDirPath) {
        this.savedDirPath = savedDirPath;
    }
}
