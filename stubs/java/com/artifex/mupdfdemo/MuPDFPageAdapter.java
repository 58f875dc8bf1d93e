// Stands in for MuPDF's MuPDFPageAdapter (com.artifex.mupdfdemo): one blank page view per page of the core.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MuPDFPageAdapter extends BaseAdapter {

    private final Context context;
    private final MuPDFCore core;

    /** The file picker fills file fields of PDF forms, which this stand-in doesn't show. */
    public MuPDFPageAdapter(Context context, FilePicker.FilePickerSupport filePickerSupport, MuPDFCore core) {
        this.context = context;
        this.core = core;
    }

    @Override
    public int getCount() {
        return core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // MuPDF's adapter returns a view that renders the page; here every position gets a blank
        // view, reusing the one passed in.
        return convertView instanceof MuPDFPageView ? convertView : new MuPDFPageView(context);
    }
}
