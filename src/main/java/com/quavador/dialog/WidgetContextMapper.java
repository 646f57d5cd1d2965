/*
 * Maps a widget type name to its context key: each of the seven known types gives context.widget
 * followed by a dot and the type, for example list gives context.widget.list. Any other value,
 * such as video, gives an empty string, and a null type throws NullPointerException at the switch.
 */
package com.quavador.dialog;

public class WidgetContextMapper {

    public final AvatarDialogController.DmResultProcessor owner;

    public WidgetContextMapper(AvatarDialogController.DmResultProcessor owner) {
        this.owner = owner;
    }

    public String toWidgetContext(String widgetType) {
        String widgetContext = "";

        switch (widgetType) {
            case "custom":
                widgetContext = "context.widget.custom";
                break;
            case "content":
                widgetContext = "context.widget.content";
                break;
            case "list":
                widgetContext = "context.widget.list";
                break;
            case "image":
                widgetContext = "context.widget.image";
                break;
            case "web":
                widgetContext = "context.widget.web";
                break;
            case "media":
                widgetContext = "context.widget.media";
                break;
            case "text":
                widgetContext = "context.widget.text";
                break;
        }
        return widgetContext;
    }

}
