/*
 * Maps a widget type to its context.widget event name for the seven known types; any other type
 * yields an empty string.
 */
package com.quavador.control;

public class WidgetTypeMapper {
	public final DialogEventHandler.ResultProcessor parent;

	public WidgetTypeMapper(DialogEventHandler.ResultProcessor parent) {
		this.parent = parent;
	}

	public String widgetTypeToEvent(String widgetType) {
		// A null widgetType makes this string switch throw NullPointerException.
		switch (widgetType) {
			case "content": return "context.widget.content";
			case "text": return "context.widget.text";
			case "image": return "context.widget.image";
			case "list": return "context.widget.list";
			case "media": return "context.widget.media";
			case "web": return "context.widget.web";
			case "custom": return "context.widget.custom";
		}
		return "";
	}
}
