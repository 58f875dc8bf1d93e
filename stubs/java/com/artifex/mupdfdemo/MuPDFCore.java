// Stands in for MuPDF's MuPDFCore (com.artifex.mupdfdemo), a native PDF renderer not served here: it
// opens a PDF file and reports its page count and each page's size (its MediaBox), and renders nothing.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.PointF;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    /** A4 in PDF points, for pages whose size can't be read. */
    private static final PointF A4 = new PointF(595, 842);

    private final List<PointF> pageSizes = new ArrayList<>();

    /** Throws when the file can't be read. */
    public MuPDFCore(Context context, String path) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        // a size given once for all pages (on the page tree) serves pages that give none
        Matcher anyBox = MEDIA_BOX.matcher(text);
        // Unlike MuPDF, where a page inherits its size from its own parents, any page lacking a
        // MediaBox here takes the file's first one; [0 0 612 792] gives 612 by 792.
        PointF inherited = anyBox.find() ? size(anyBox) : A4;
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            if (PAGE_OBJECT.matcher(object.group(1)).find()) {
                Matcher box = MEDIA_BOX.matcher(object.group(1));
                pageSizes.add(box.find() ? size(box) : inherited);
            }
        }
        // page objects inside compressed streams can't be seen: count one page then
        if (pageSizes.isEmpty()) {
            pageSizes.add(inherited);
        }
    }

    private static PointF size(Matcher box) {
        return new PointF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
    }

    public int countPages() {
        return pageSizes.size();
    }

    public int getNumPages() {
        return pageSizes.size();
    }

    /** The page's size in PDF points. */
    public PointF getPageSize(int page) {
        return new PointF(pageSizes.get(page).x, pageSizes.get(page).y);
    }
}
