// Plain stand-in for the APICloud SuperWebview engine (com.uzmap.pkg.openapi), written for this app:
// a native listener for one event the page sends with api.sendEvent.
package com.uzmap.pkg.openapi;

public abstract class Html5EventListener {

    final String eventName;

    public Html5EventListener(String eventName) {
        this.eventName = eventName;
    }

    /** On the main thread; extra is the event's JSONObject (String.valueOf gives its JSON). */
    public abstract void onReceive(WebViewProvider provider, Object extra);
}
