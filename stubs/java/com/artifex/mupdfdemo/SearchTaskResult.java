// Stands in for MuPDF's SearchTaskResult (com.artifex.mupdfdemo): the shared result of the last text search.
package com.artifex.mupdfdemo;

/**
 * Keeps no search text, page or boxes, unlike MuPDF's class.
 */
public class SearchTaskResult {

    private static SearchTaskResult current;

    public static void set(SearchTaskResult result) {
        current = result;
    }
}
