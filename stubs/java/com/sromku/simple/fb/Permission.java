// Stands in for simple-fb's Permission (com.sromku.simple.fb), not served here: the permissions the app asks for.
package com.sromku.simple.fb;

/**
 * Only PUBLISH_ACTION here; the library's enum lists many more.
 */
public enum Permission {
    PUBLISH_ACTION
}
