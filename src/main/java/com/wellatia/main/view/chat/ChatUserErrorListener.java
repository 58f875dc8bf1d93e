/*
 * Receives REST call errors and ignores them; the callback body is empty.
 */
package com.wellatia.main.view.chat;

import com.wellatia.main.shared.util.RestCall;

//Dummy Class

class ChatUserErrorListener implements RestCall.RestErrorListener {
    @Override
    public void onErrorResponse(Exception ex, String json) {

    }
}
