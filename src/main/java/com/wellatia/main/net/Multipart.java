/*
 * Exposes a request's file parts and text fields by field name.
 */
package com.wellatia.main.net;

import java.io.File;
import java.util.Map;

public interface Multipart {
    Map<String, File> getFiles();
    Map<String, String> getStringParams();
}
