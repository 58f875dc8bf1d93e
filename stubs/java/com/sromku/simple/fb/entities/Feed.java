// Stands in for simple-fb's Feed (com.sromku.simple.fb.entities), not served here: a post to publish,
// its fields given as the Graph API's parameters (getBundle).
package com.sromku.simple.fb.entities;

import android.os.Bundle;

/**
 * Only message, link and picture here; the library's Feed also has name, caption and description.
 */
public class Feed {

    private String message;
    private String link;
    private String picture;

    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("link", link);
        bundle.putString("picture", picture);
        return bundle;
    }

    public static class Builder {

        private final Feed feed = new Feed();

        public Builder setMessage(String message) {
            feed.message = message;
            return this;
        }

        public Builder setLink(String link) {
            feed.link = link;
            return this;
        }

        public Builder setPicture(String picture) {
            feed.picture = picture;
            return this;
        }

        public Feed build() {
            return feed;
        }
    }
}
