// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): file name helpers.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of url, e.g. "a.pdf" for "http://host/files/a.pdf". */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
