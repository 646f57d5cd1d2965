package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a quick instruction: the sentences that trigger it and the commands it runs.
 */
public class QuickCreateRequest implements Serializable {
    private List<String> sentences;
    private List<String> commands;


    public List<String> getSentences() {
        return sentences;
    }

    public void setSentences(List<String> sentences) {
        this.sentences = sentences;
    }

    public List<String> getCommands() {
        return commands;
    }

    public void setCommands(List<String> commands) {
        this.commands = commands;
    }

    @Override
    public String toString() {
        return "QuickCreateRequest{" + "sentences=" + sentences + ", " + "commands=" + commands + "}";
    }
}
