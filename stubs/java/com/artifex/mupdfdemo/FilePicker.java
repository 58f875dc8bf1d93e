// Stands in for MuPDF's FilePicker (com.artifex.mupdfdemo): only the callback interface the app implements.
package com.artifex.mupdfdemo;

public class FilePicker {

    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
