// Stands in for MuPDF's full-screen viewer (com.artifex.mupdfdemo.MuPDFActivity): shows the PDF at the
// intent's data path, opened at the zero-based page in the "pageNumber" extra.
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.os.Bundle;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MuPDFReaderView reader = new MuPDFReaderView(this);
        try {
            MuPDFCore core = new MuPDFCore(this, getIntent().getData().getPath());
            reader.setAdapter(new MuPDFPageAdapter(this, null, core));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        reader.setDisplayedViewIndex(getIntent().getIntExtra("pageNumber", 0));
        setContentView(reader);
    }
}
