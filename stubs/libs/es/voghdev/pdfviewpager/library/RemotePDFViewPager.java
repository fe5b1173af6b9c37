// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): a ViewPager that first
// downloads the PDF at url into the cache folder (under its file name) and then tells the listener,
// which sets a PDFPagerAdapter on it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

public class RemotePDFViewPager extends ViewPager {
    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        String destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url)).getAbsolutePath();
        new DownloadFileUrlConnectionImpl(listener).download(url, destination);
    }
}
