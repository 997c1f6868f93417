// Stand-in for com.prim.primweb.core.webclient.webchromeclient.AgentChromeClient (PrimWeb, not
// served by Maven Central): told the title of each page that the PrimWeb view loads, whichever
// WebView kind (system or X5) shows it.
package com.prim.primweb.core.webclient.webchromeclient;

import android.view.View;

public class AgentChromeClient {

    public void onReceivedTitle(View view, String title) {
    }
}
