// Stands in for simple-fb's OnPublishListener (com.sromku.simple.fb.listeners), not served here.
package com.sromku.simple.fb.listeners;

/**
 * Lacks the library's onException and onThinking callbacks.
 */
public abstract class OnPublishListener {

    /** Called with the id of the published post. */
    public void onComplete(String postId) {
    }

    public void onFail(String reason) {
    }
}
