/*
 * Keeps one shared list of picture files whose positions give the content ids, so the activity and
 * the provider resolve the same URIs. uriOf adds a file the first time it is seen and fileOf only
 * resolves ids already handed out. As a result, a picture gets its id when it is shown, queried or
 * inserted. onCreate sends the camera and crop actions straight to a result and finish, while the
 * gallery stays open until a row or "完成" answers. Any IOException or RuntimeException in the
 * camera or crop path ends the activity with RESULT_CANCELED.
 */
package stubhost;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/**
 * The phone's picture apps, for Device: the camera (MediaStore.ACTION_IMAGE_CAPTURE), the gallery
 * (ACTION_PICK / ACTION_GET_CONTENT for images; several with EXTRA_ALLOW_MULTIPLE, then "完成"),
 * the crop screen (com.android.camera.action.CROP) and the media store they share
 * (content://media). Their pictures are the files of one folder (-Ddevice.pictures, default
 * target/device-pictures) that the start command and the tests fill; it always holds three
 * generated photos of ECG printouts lying on a desk (ecg-1.jpg ... ecg-3.jpg). The camera shoots what lies newest in the
 * folder; what the app saves to the media store goes to the folder's "saved" sub-folder.
 */
public class PictureApps extends Activity {
    private static final String CROP = "com.android.camera.action.CROP";
    /** The media store's rows: id = index + 1. */
    private static final List<File> media = new ArrayList<>();

    /** Device.launch: the folder, with the three generated photos, and the media store. */
    static void install() {
        // Clearing the list renumbers the store from 1, in the order pictures are next seen, so a
        // URI kept from before a launch may name another picture or none. The real media store
        // keeps an image's id.
        media.clear();
        for (int i = 1; i <= 3; i++) {
            if (!new File(folder(), "ecg-" + i + ".jpg").exists()) {
                photo("ecg-" + i + ".jpg", i);
            }
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** True when one of these apps answers the intent. */
    static boolean takes(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        boolean images = (type != null && type.startsWith("image/"))
                || (intent.getData() != null && intent.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || CROP.equals(action)
                || ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) && images);
    }

    public static File folder() {
        File dir = new File(System.getProperty("device.pictures", "target/device-pictures"));
        dir.mkdirs();
        return dir;
    }

    /** The folder's pictures by name. */
    static List<File> pictures() {
        File[] files = folder().listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp)"));
        List<File> list = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        list.sort(Comparator.comparing(File::getName));
        return list;
    }

    /**
     * Puts a photo of an ECG printout into the folder: a white sheet with its grid and three
     * leads of trace, turned by a few degrees on a dark desk; variant 0 is a bare desk.
     */
    public static File photo(String name, int variant) {
        BufferedImage image = new BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(62, 54, 48));
        g.fillRect(0, 0, 900, 1200);
        if (variant > 0) {
            g.translate(450 + 20 * (variant - 2), 600);
            g.rotate(Math.toRadians(new int[]{-6, 4, 9, -3}[(variant - 1) % 4]));
            g.shear(0.03 * (variant % 3 - 1), 0);
            g.setColor(new Color(250, 250, 244));
            g.fillRect(-310, -430, 620, 860);
            g.setColor(new Color(246, 196, 196));
            for (int x = -290; x <= 290; x += 20) {
                g.drawLine(x, -330, x, 410);
            }
            for (int y = -330; y <= 410; y += 20) {
                g.drawLine(-290, y, 290, y);
            }
            g.setColor(new Color(60, 60, 70));
            for (int i = 0; i < 3; i++) {
                g.fillRect(-290, -400 + i * 22, 120 + 90 * ((i + variant) % 3), 10);
            }
            g.setStroke(new BasicStroke(2.5f));
            for (int lead = 0; lead < 3; lead++) {
                Path2D trace = new Path2D.Double();
                int base = -200 + lead * 240;
                trace.moveTo(-290, base);
                for (int x = -290; x <= 290; x += 2) {
                    double t = ((x + 290) % (130 + 10 * variant)) / (double) (130 + 10 * variant);
                    double y = 12 * Math.exp(-Math.pow((t - 0.2) / 0.04, 2)) - 8 * Math.exp(-Math.pow((t - 0.36) / 0.008, 2))
                            + 90 * Math.exp(-Math.pow((t - 0.4) / 0.012, 2)) - 20 * Math.exp(-Math.pow((t - 0.44) / 0.01, 2))
                            + 24 * Math.exp(-Math.pow((t - 0.7) / 0.06, 2));
                    trace.lineTo(x, base - y);
                }
                g.draw(trace);
            }
        }
        g.dispose();
        File file = new File(folder(), name);
        try {
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        String action = getIntent().getAction();
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                shoot();
            } else if (CROP.equals(action)) {
                crop();
            } else {
                showGallery(getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
                return;
            }
        } catch (IOException | RuntimeException e) {
            Log.w("PictureApps", action, e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** The camera: the newest picture of the folder, into EXTRA_OUTPUT or as a small "data" bitmap. */
    private void shoot() throws IOException {
        File seen = pictures().stream().max(Comparator.comparingLong(File::lastModified)).orElseThrow(
                () -> new IOException("nothing in front of the camera: " + folder()));
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output == null) {
            BitmapFactory.Options small = new BitmapFactory.Options();
            small.inSampleSize = 8;
            try (InputStream in = new FileInputStream(seen)) {
                setResult(RESULT_OK, new Intent().putExtra("data", BitmapFactory.decodeStream(in, null, small)));
            }
            return;
        }
        try (InputStream in = new FileInputStream(seen); OutputStream out = write(output)) {
            in.transferTo(out);
        }
        setResult(RESULT_OK);
    }

    /** The crop screen: the largest centred part of aspectX:aspectY, scaled to outputX x outputY. */
    private void crop() throws IOException {
        Intent asked = getIntent();
        BufferedImage source;
        try (InputStream in = getContentResolver().openInputStream(asked.getData())) {
            source = in == null ? null : ImageIO.read(in);
        }
        if (source == null) {
            throw new IOException("not a picture: " + asked.getData());
        }
        int w = source.getWidth(), h = source.getHeight();
        int ax = asked.getIntExtra("aspectX", 0), ay = asked.getIntExtra("aspectY", 0);
        if (ax > 0 && ay > 0) {
            if ((long) w * ay > (long) h * ax) {
                w = (int) ((long) h * ax / ay);
            } else {
                h = (int) ((long) w * ay / ax);
            }
        }
        int ow = asked.getIntExtra("outputX", w), oh = asked.getIntExtra("outputY", h);
        BufferedImage result = new BufferedImage(ow, oh, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        int x = (source.getWidth() - w) / 2, y = (source.getHeight() - h) / 2;
        g.drawImage(source, 0, 0, ow, oh, x, y, x + w, y + h, null);
        g.dispose();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = write(output)) {
            ImageIO.write(result, "jpg", out);
        }
        setResult(RESULT_OK, new Intent().setData(output));
    }

    private OutputStream write(Uri uri) throws IOException {
        return "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath()) : getContentResolver().openOutputStream(uri);
    }

    /** The gallery: a row per picture; a tap picks it, or (several) marks it until "完成". */
    private void showGallery(boolean several) {
        setTitle("图库");
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        List<Uri> chosen = new ArrayList<>();
        if (several) {
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(v -> answer(chosen));
            rows.addView(done);
        }
        BitmapFactory.Options thumb = new BitmapFactory.Options();
        thumb.inSampleSize = 8;
        for (File picture : pictures()) {
            Uri uri = uriOf(picture);
            TextView row = new TextView(this);
            row.setText(picture.getName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 8, 16, 8);
            row.setCompoundDrawablePadding(16);
            try (InputStream in = new FileInputStream(picture)) {
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in, null, thumb)), null, null, null);
            } catch (IOException e) {
                Log.w("PictureApps", picture.getName(), e);
            }
            row.setOnClickListener(v -> {
                if (!several) {
                    answer(List.of(uri));
                } else if (!chosen.remove(uri)) {
                    chosen.add(uri);
                }
                v.setBackgroundColor(chosen.contains(uri) ? 0xFFB3D4FC : 0);
            });
            rows.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(rows);
        setContentView(scroll);
    }

    private void answer(List<Uri> chosen) {
        if (chosen.isEmpty()) {
            return;
        }
        Intent data = new Intent().setData(chosen.get(0)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
            ClipData clip = ClipData.newRawUri(null, chosen.get(0));
            for (Uri uri : chosen.subList(1, chosen.size())) {
                clip.addItem(new ClipData.Item(uri));
            }
            data.setClipData(clip);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static synchronized Uri uriOf(File file) {
        if (!media.contains(file)) {
            media.add(file);
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media.indexOf(file) + 1);
    }

    private static synchronized File fileOf(Uri uri) throws FileNotFoundException {
        int id = uri.getPathSegments().size() == 4 ? (int) ContentUris.parseId(uri) : 0;
        if (id < 1 || id > media.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return media.get(id - 1);
    }

    /** The media store: the folder's pictures and what the app saves (images only). */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /** The rows of the uri (one picture, or all) that match the selection's "column=?" terms. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<File> rows = new ArrayList<>();
            try {
                rows.add(fileOf(uri));
            } catch (FileNotFoundException e) {
                rows.addAll(pictures());
            }
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File file : rows) {
                // Only "column = ?" terms are read, and all of them must match whatever joins
                // them. Sort order is ignored. The real media store takes a full SQL selection and
                // order.
                Matcher term = Pattern.compile("(\\w+)\\s*=\\s*\\?").matcher(selection == null ? "" : selection);
                boolean match = true;
                for (int k = 0; term.find(); k++) {
                    match &= args[k].equals(String.valueOf(value(file, term.group(1))));
                }
                if (!match) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = value(file, columns[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object value(File file, String column) {
            switch (column) {
                case MediaStore.Images.Media._ID: return ContentUris.parseId(uriOf(file));
                case MediaStore.Images.Media.DATA: return file.getAbsolutePath();
                case MediaStore.Images.Media.DISPLAY_NAME: case MediaStore.Images.Media.TITLE: return file.getName();
                case MediaStore.Images.Media.MIME_TYPE: return type(file);
                case MediaStore.Images.Media.SIZE: return file.length();
                case MediaStore.Images.Media.DATE_ADDED: case MediaStore.Images.Media.DATE_MODIFIED: return file.lastModified() / 1000;
                // An unknown column yields null here, whereas the real media store rejects a
                // projection or selection naming a column it lacks.
                default: return null;
            }
        }

        @Override
        public String getType(Uri uri) {
            try {
                return type(fileOf(uri));
            } catch (FileNotFoundException e) {
                return "vnd.android.cursor.dir/image";
            }
        }

        private static String type(File file) {
            return file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        }

        /** A new picture in "saved"; the app then writes it through openFile. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            File saved = new File(folder(), "saved");
            saved.mkdirs();
            String type = values == null ? null : values.getAsString(MediaStore.Images.Media.MIME_TYPE);
            // Only the MIME type is read from the values, to choose the extension. DISPLAY_NAME
            // and RELATIVE_PATH, which the real media store uses for the file's name and place,
            // are ignored.
            return uriOf(new File(saved, "IMG_" + System.nanoTime() + ("image/png".equals(type) ? ".png" : ".jpg")));
        }

        /** Columns such as IS_PENDING change nothing here. */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            try {
                return fileOf(uri).exists() ? 1 : 0;
            } catch (FileNotFoundException e) {
                return 0;
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            try {
                // The selection is ignored. The file is removed but stays in the list, so its id
                // still resolves, to a file that is gone, unlike a real deleted row.
                return fileOf(uri).delete() ? 1 : 0;
            } catch (FileNotFoundException e) {
                return 0;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
