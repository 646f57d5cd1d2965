package ai.dui.xiaoting.pbsv.skillbus.export.model;

/**
 * Stand-in for the xiaoting skill bus (platform API, not served): an answer shown and spoken as
 * text by the dialog.
 */
public class TextResponse extends Response {
}
