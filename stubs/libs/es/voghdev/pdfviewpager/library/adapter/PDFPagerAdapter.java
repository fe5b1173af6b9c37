// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library, not served): one page per PDF page,
// rendered with android.graphics.pdf.PdfRenderer. A relative path names a file in the cache folder
// (where RemotePDFViewPager saves downloads). Where PdfRenderer cannot open the file (e.g. no
// native renderer on this host), the adapter shows a single page naming the file.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final File file;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.file = pdfPath.startsWith("/") ? new File(pdfPath) : new File(context.getCacheDir(), pdfPath);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (Exception | LinkageError e) {
            close();
        }
    }

    @Override
    public int getCount() {
        // With no renderer the count is 1 in this stub, for the page that shows the file name,
        // whereas the library's adapter reports no pages in that case.
        return renderer != null ? renderer.getPageCount() : 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        if (renderer != null) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundColor(Color.WHITE);
            try (PdfRenderer.Page pdfPage = renderer.openPage(position)) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            }
            page = image;
        } else {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(file.getName());
            page = name;
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Releases the renderer and the open file. */
    public void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
        } catch (Exception | LinkageError ignored) {
        }
        renderer = null;
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Exception ignored) {
        }
        descriptor = null;
    }
}
