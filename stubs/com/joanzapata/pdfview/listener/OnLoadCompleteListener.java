// Stand-in for android-pdfview (com.joanzapata.pdfview, not served here): only what the app calls.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
