// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): a file download and the
// listener told of its progress and outcome.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
