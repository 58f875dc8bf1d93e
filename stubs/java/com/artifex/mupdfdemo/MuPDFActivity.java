// Stands in for the full-screen viewer of the MuPDF viewer copy the app was built with
// (com.artifex.mupdfdemo.MuPDFActivity, not served; a renderer, so a plain stand-in). As there, it is
// one of the app's PdfActivity screens: it shows the PDF at the intent's data path, opened at the
// zero-based page in the "pageNumber" extra, and its action bar opens the page grid (PDFGridView,
// whose result code is the chosen page, -1 for none) and a new note on the shown page.
package com.artifex.mupdfdemo;

import android.content.Intent;
import android.os.Bundle;

import com.wellatia.main.shared.activity.PDFGridView;
import com.wellatia.main.ui.PdfActivity;
import com.wellatia.main.view.agenda.AddAnnotationActivity;

public class MuPDFActivity extends PdfActivity {

    private MuPDFReaderView reader;
    private int pageCount;

    @Override
    protected void init(Bundle savedInstanceState) {
        reader = new MuPDFReaderView(this);
        try {
            MuPDFCore core = new MuPDFCore(this, getIntent().getData().getPath());
            pageCount = core.countPages();
            reader.setAdapter(new MuPDFPageAdapter(this, null, core));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        reader.setDisplayedViewIndex(getIntent().getIntExtra("pageNumber", 0));
        setContentView(reader);
    }

    /** The zero-based index of the page shown. */
    public int getDisplayedViewIndex() {
        return reader.getDisplayedViewIndex();
    }

    private int contentId() {
        return (int) getIntent().getLongExtra("contentId", 0);
    }

    @Override
    protected void openGridview() {
        startActivityForResult(new Intent(this, PDFGridView.class)
                .putExtra("contentid", contentId()).putExtra("totalpages", pageCount), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode >= 0) {
            reader.setDisplayedViewIndex(resultCode);
        }
    }

    @Override
    protected void addPdfAnnotation() {
        startActivity(new Intent(this, AddAnnotationActivity.class).putExtra("x", 0).putExtra("y", 0)
                .putExtra("page", reader.getDisplayedViewIndex()).putExtra("contentid", contentId()));
    }
}
