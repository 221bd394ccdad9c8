// Stand-in for easeui's EaseEvent: a named change event posted on the app's event bus.
package com.hyphenate.easeui.model;

public class EaseEvent {
    public enum TYPE {MESSAGE}

    public final String event;
    public final TYPE type;

    public EaseEvent(String event, TYPE type) {
        this.event = event;
        this.type = type;
    }

    public boolean isMessageChange() {
        return type == TYPE.MESSAGE;
    }
}
