// Plain stand-in for the APICloud SuperWebview engine (com.uzmap.pkg.openapi), written for this app:
// the page host handed to Html5EventListener.onReceive (ExternalActivity is one).
package com.uzmap.pkg.openapi;

public interface WebViewProvider {
}
