package ai.dui.xiaoting.ui.du4w.export.model;

/**
 * Stand-in for the xiaoting dialog UI (platform UI, not served): a text card.
 */
public class TextOutputWidget {
    private final String text;

    public TextOutputWidget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
