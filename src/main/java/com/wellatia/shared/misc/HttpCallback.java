/*
 * Reports a request's outcome: a result object, or a failure message.
 */
package com.wellatia.shared.misc;

public interface HttpCallback {
    void success(Object result);
    void failure(String message);
}
