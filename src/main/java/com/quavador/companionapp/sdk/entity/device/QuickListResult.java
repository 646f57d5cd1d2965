/*
 * Holds one quick instruction: an instructionId plus the same two lists QuickCreateRequest
 * carries, the sentences that trigger it and the commands it runs. Both lists are stored as the
 * caller's own list objects and are null if never set.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;
import java.util.List;

/**
 * A quick instruction.
 */
public class QuickListResult implements Serializable {
    private String instructionId;
    private List<String> sentences;
    private List<String> commands;


    public String getInstructionId() {
        return instructionId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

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
        return "QuickListResult{" + "instructionId=" + instructionId + ", " + "sentences=" + sentences + ", " + "commands=" + commands + "}";
    }
}
