package com.wellatia.main.shared.util;

// Error listener that ignores all errors
class NoOpRestErrorListener implements RestCall.RestErrorListener {
    /**
     * Passing this leaves failures recorded only in RestCall's warning log.
     */
    @Override
    public void onErrorResponse(Exception e, String errorString) {

    }
}
