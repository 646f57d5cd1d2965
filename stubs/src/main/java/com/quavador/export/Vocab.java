// Stand-in for the engine SDK (DUILite): a vocabulary update (action, name, words).
package com.quavador.export;

import java.util.ArrayList;
import java.util.List;

public class Vocab {
    private final String action;
    private final String name;
    private final List<String> contents;

    private Vocab(Builder b) {
        action = b.action;
        name = b.name;
        contents = b.contents == null ? new ArrayList<String>() : new ArrayList<>(b.contents);
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public List<String> getContents() {
        return contents;
    }

    public static class Builder {
        private String action;
        private String name;
        private List<String> contents;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setContents(List<String> contents) {
            this.contents = contents;
            return this;
        }

        public Vocab build() {
            return new Vocab(this);
        }
    }
}
