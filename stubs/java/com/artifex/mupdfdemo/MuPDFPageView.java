// Stands in for MuPDF's MuPDFPageView (com.artifex.mupdfdemo): a page that renders nothing and shows blank.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MuPDFPageView extends View {

    public MuPDFPageView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /** A blank page holds no bitmaps. */
    public void releaseBitmaps() {
    }

    /** A blank page holds no resources. */
    public void releaseResources() {
    }
}
