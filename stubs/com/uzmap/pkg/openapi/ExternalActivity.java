// Plain stand-in for the APICloud SuperWebview engine (com.uzmap.pkg.openapi), written for this app:
// an Activity showing a WebView that loads the "startUrl" extra. After each page load it defines
// window.api (pageParam = the intent's String extras, sendEvent, addEventListener) and calls the page's
// apiready(). api.sendEvent reaches the Html5EventListeners on the main thread; sendEventToHtml5 calls
// the page's api.addEventListener callbacks with {value: json}.
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ExternalActivity extends Activity implements WebViewProvider {

    private final List<Html5EventListener> listeners = new ArrayList<>();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        webView.addJavascriptInterface(new Bridge(), "__uzmapBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(apiScript(), null);
            }
        });
        setContentView(webView);
        String startUrl = getIntent().getStringExtra("startUrl");
        if (startUrl != null) {
            webView.loadUrl(startUrl);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    public void addHtml5EventListener(Html5EventListener listener) {
        listeners.add(listener);
    }

    /** Calls the page's listeners for eventName with ret.value = extra. Main thread. */
    public void sendEventToHtml5(String eventName, JSONObject extra) {
        webView.evaluateJavascript("window.api && api._fire(" + JSONObject.quote(eventName) + ", "
                + (extra != null ? extra : new JSONObject()) + ");", null);
    }

    /** Stand-in entry for tests acting as the page: the same path as api.sendEvent. Main thread. */
    public void deliverHtml5Event(String name, JSONObject extra) {
        for (Html5EventListener listener : new ArrayList<>(listeners)) {
            if (name.equals(listener.eventName)) {
                listener.onReceive(this, extra);
            }
        }
    }

    /** window.api for the loaded page; once per document. */
    private String apiScript() {
        JSONObject pageParam = new JSONObject();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    try {
                        pageParam.put(key, value);
                    } catch (JSONException e) {
                        Log.e("ExternalActivity", e.toString());
                    }
                }
            }
        }
        return "(function(){if(window.api&&window.api._fire){return;}var L={};window.api={pageParam:" + pageParam + ","
                + "sendEvent:function(o){__uzmapBridge.sendEvent(o.name,JSON.stringify(o.extra||{}));},"
                + "addEventListener:function(o,f){(L[o.name]=L[o.name]||[]).push(f);},"
                + "_fire:function(n,v){(L[n]||[]).forEach(function(f){f({value:v});});}};"
                + "if(typeof window.apiready=='function'){window.apiready();}})();";
    }

    private class Bridge {
        @JavascriptInterface
        public void sendEvent(final String name, final String extra) {
            // Called on the WebView's bridge thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        deliverHtml5Event(name, new JSONObject(extra));
                    } catch (JSONException e) {
                        Log.e("ExternalActivity", "event " + name + ": " + e);
                    }
                }
            });
        }
    }
}
