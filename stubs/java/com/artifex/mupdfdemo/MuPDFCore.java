// Stands in for MuPDF's MuPDFCore (com.artifex.mupdfdemo), a native PDF renderer not served here: it
// opens a PDF file and reports its page count and a fixed A4 page size, and renders nothing.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.PointF;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final int pageCount;

    /** Throws when the file can't be read. */
    public MuPDFCore(Context context, String path) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        Matcher m = PAGE_OBJECT.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        // page objects inside compressed streams can't be seen: count one page then
        pageCount = Math.max(count, 1);
    }

    public int countPages() {
        return pageCount;
    }

    public int getNumPages() {
        return pageCount;
    }

    /** A4 in PDF points. */
    public PointF getPageSize(int page) {
        return new PointF(595, 842);
    }
}
