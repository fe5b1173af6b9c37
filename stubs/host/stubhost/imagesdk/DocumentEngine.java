// Stand-in for the image SDK's native engine (libimagesdk, not available here): the work behind
// the native methods of com.alvizo.imagesdk.ImageProcessingGl/Fx, done in Java on Bitmaps.
// Corners are found as the largest region of the page-like tone (Otsu threshold) and the
// largest quadrilateral in its outline; the perspective correction maps the four corners onto a
// rectangle with Matrix.setPolyToPoly; the binarizations whiten the paper with a local-mean
// threshold. Answered through the Robolectric shadows next to this file.
package stubhost.imagesdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.alvizo.imagesdk.MetaImage;

import java.util.ArrayList;
import java.util.List;

final class DocumentEngine {
    /** Largest side and pixel count the engine takes. */
    private static final int MAX_SIDE = 4096;
    private static final long MAX_PIXELS = 16L * 1024 * 1024;
    /** Detection works on a copy scaled to this longer side. */
    private static final int DETECT_SIDE = 400;
    /** A document covers at least this part of the picture. */
    private static final double MIN_DOCUMENT_AREA = 0.05;
    /** Valid corners enclose at least this part of the picture. */
    private static final double MIN_SELECTION_AREA = 0.005;
    /** Bradley threshold: a pixel this much darker than its neighbourhood mean is ink. */
    private static final double INK_CONTRAST = 0.15;

    private DocumentEngine() {
    }

    static Point supportedImageSize(int w, int h) {
        if (w <= 0 || h <= 0) {
            return null;
        }
        double scale = Math.min(1.0, Math.min((double) MAX_SIDE / Math.max(w, h), Math.sqrt((double) MAX_PIXELS / ((long) w * h))));
        return new Point(Math.max(1, (int) Math.floor(w * scale)), Math.max(1, (int) Math.floor(h * scale)));
    }

    /** x0,y0,...,x3,y3 for lt, rt, rb, lb in the picture's pixels; null when no document stands out. */
    static int[] detectCorners(MetaImage image) {
        Bitmap source = image == null ? null : image.getBitmap();
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        double scale = Math.min(1.0, (double) DETECT_SIDE / Math.max(w, h));
        int sw = Math.max(1, (int) Math.round(w * scale));
        int sh = Math.max(1, (int) Math.round(h * scale));
        Bitmap small = scale < 1.0 ? Bitmap.createScaledBitmap(source, sw, sh, true) : source;
        int[] pixels = new int[sw * sh];
        small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        int[] luma = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            luma[i] = luminance(pixels[i]);
        }
        int threshold = otsu(luma);
        boolean[] bright = new boolean[luma.length];
        for (int i = 0; i < luma.length; i++) {
            bright[i] = luma[i] > threshold;
        }
        // The document is the tone that touches the picture's edge less.
        int brightOnEdge = 0;
        int edge = 0;
        for (int x = 0; x < sw; x++) {
            brightOnEdge += (bright[x] ? 1 : 0) + (bright[(sh - 1) * sw + x] ? 1 : 0);
            edge += 2;
        }
        for (int y = 0; y < sh; y++) {
            brightOnEdge += (bright[y * sw] ? 1 : 0) + (bright[y * sw + sw - 1] ? 1 : 0);
            edge += 2;
        }
        boolean documentBright = brightOnEdge * 2 <= edge;
        boolean[] document = new boolean[luma.length];
        for (int i = 0; i < luma.length; i++) {
            document[i] = bright[i] == documentBright;
        }
        int[] region = largestRegion(document, sw, sh);
        if (region == null || region.length < MIN_DOCUMENT_AREA * sw * sh) {
            return null;
        }
        List<long[]> hull = hullOfRegion(region, sw, sh);
        if (hull.size() < 4) {
            return null;
        }
        long[][] quad = largestQuadrilateral(hull);
        int[] flat = new int[8];
        for (int i = 0; i < 4; i++) {
            flat[i * 2] = clamp((int) Math.round((quad[i][0] + 0.5) / scale - 0.5), 0, w - 1);
            flat[i * 2 + 1] = clamp((int) Math.round((quad[i][1] + 0.5) / scale - 0.5), 0, h - 1);
        }
        return validateCorners(flat, w, h) ? flat : null;
    }

    /**
     * Inside the picture, in lt, rt, rb, lb order going clockwise, convex, and not too small.
     */
    static boolean validateCorners(int[] flat, int w, int h) {
        if (flat == null || flat.length != 8 || w <= 0 || h <= 0) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (flat[i * 2] < 0 || flat[i * 2] > w || flat[i * 2 + 1] < 0 || flat[i * 2 + 1] > h) {
                return false;
            }
        }
        for (int i = 0; i < 4; i++) {
            int a = i, b = (i + 1) % 4, c = (i + 2) % 4;
            long cross = (long) (flat[b * 2] - flat[a * 2]) * (flat[c * 2 + 1] - flat[b * 2 + 1])
                    - (long) (flat[b * 2 + 1] - flat[a * 2 + 1]) * (flat[c * 2] - flat[b * 2]);
            if (cross <= 0) {
                return false;
            }
        }
        double area = 0;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            area += (double) flat[i * 2] * flat[j * 2 + 1] - (double) flat[j * 2] * flat[i * 2 + 1];
        }
        return Math.abs(area) / 2 >= MIN_SELECTION_AREA * w * h;
    }

    /**
     * The quadrilateral lt, rt, rb, lb drawn onto an upright rectangle as wide as its longer top or
     * bottom side and as high as its longer left or right side.
     */
    static MetaImage correctDocument(MetaImage image, int[] flat) {
        Bitmap source = image.getBitmap();
        if (source == null || !validateCorners(flat, source.getWidth(), source.getHeight())) {
            return null;
        }
        double top = distance(flat, 0, 1), bottom = distance(flat, 3, 2);
        double left = distance(flat, 0, 3), right = distance(flat, 1, 2);
        Point size = supportedImageSize((int) Math.round(Math.max(top, bottom)), (int) Math.round(Math.max(left, right)));
        if (size == null) {
            return null;
        }
        float[] src = new float[8];
        for (int i = 0; i < 8; i++) {
            src[i] = flat[i];
        }
        float[] dst = {0, 0, size.x, 0, size.x, size.y, 0, size.y};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        MetaImage corrected = new MetaImage(result);
        corrected.setExifOrientation(image.getExifOrientation());
        return corrected;
    }

    /** A copy of the pixels with no color hint. */
    static MetaImage original(MetaImage image) {
        Bitmap source = image.getBitmap();
        if (source == null) {
            return null;
        }
        MetaImage copy = new MetaImage(source.copy(Bitmap.Config.ARGB_8888, true));
        copy.setExifOrientation(image.getExifOrientation());
        return copy;
    }

    static final int BW = 1;
    static final int GRAY = 2;
    static final int COLOR = 3;

    /**
     * Paper becomes white; ink becomes black (BW), keeps its grey level (GRAY) or its color
     * (COLOR).
     */
    static MetaImage binarize(MetaImage image, int kind) {
        Bitmap source = image.getBitmap();
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] luma = new int[pixels.length];
        long[] integral = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            long rowSum = 0;
            for (int x = 0; x < w; x++) {
                int l = luminance(pixels[y * w + x]);
                luma[y * w + x] = l;
                rowSum += l;
                integral[(y + 1) * (w + 1) + x + 1] = integral[y * (w + 1) + x + 1] + rowSum;
            }
        }
        int half = Math.max(4, Math.min(w, h) / 16);
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - half), y1 = Math.min(h, y + half + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - half), x1 = Math.min(w, x + half + 1);
                long sum = integral[y1 * (w + 1) + x1] - integral[y0 * (w + 1) + x1]
                        - integral[y1 * (w + 1) + x0] + integral[y0 * (w + 1) + x0];
                long count = (long) (x1 - x0) * (y1 - y0);
                int i = y * w + x;
                boolean ink = (double) luma[i] * count < sum * (1.0 - INK_CONTRAST);
                if (!ink) {
                    pixels[i] = Color.WHITE;
                } else if (kind == BW) {
                    pixels[i] = Color.BLACK;
                } else if (kind == GRAY) {
                    pixels[i] = Color.rgb(luma[i], luma[i], luma[i]);
                } else {
                    pixels[i] = pixels[i] | 0xFF000000;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        MetaImage binarized = new MetaImage(result);
        binarized.setExifOrientation(image.getExifOrientation());
        return binarized;
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static int otsu(int[] luma) {
        int[] histogram = new int[256];
        for (int l : luma) {
            histogram[l]++;
        }
        long total = luma.length;
        double sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (double) i * histogram[i];
        }
        double sumBelow = 0;
        long below = 0;
        double best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            below += histogram[t];
            if (below == 0) {
                continue;
            }
            long above = total - below;
            if (above == 0) {
                break;
            }
            sumBelow += (double) t * histogram[t];
            double meanBelow = sumBelow / below;
            double meanAbove = (sumAll - sumBelow) / above;
            double between = (double) below * above * (meanBelow - meanAbove) * (meanBelow - meanAbove);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /** Indexes of the largest 4-connected set of true cells. */
    private static int[] largestRegion(boolean[] cells, int w, int h) {
        int[] label = new int[cells.length];
        int[] queue = new int[cells.length];
        int bestLabel = 0, bestSize = 0, next = 0;
        for (int start = 0; start < cells.length; start++) {
            if (!cells[start] || label[start] != 0) {
                continue;
            }
            next++;
            int head = 0, tail = 0;
            queue[tail++] = start;
            label[start] = next;
            while (head < tail) {
                int i = queue[head++];
                int x = i % w, y = i / w;
                if (x > 0 && cells[i - 1] && label[i - 1] == 0) { label[i - 1] = next; queue[tail++] = i - 1; }
                if (x < w - 1 && cells[i + 1] && label[i + 1] == 0) { label[i + 1] = next; queue[tail++] = i + 1; }
                if (y > 0 && cells[i - w] && label[i - w] == 0) { label[i - w] = next; queue[tail++] = i - w; }
                if (y < h - 1 && cells[i + w] && label[i + w] == 0) { label[i + w] = next; queue[tail++] = i + w; }
            }
            if (tail > bestSize) {
                bestSize = tail;
                bestLabel = next;
            }
        }
        if (bestSize == 0) {
            return null;
        }
        int[] region = new int[bestSize];
        for (int i = 0, n = 0; i < label.length; i++) {
            if (label[i] == bestLabel) {
                region[n++] = i;
            }
        }
        return region;
    }

    /** Convex hull (clockwise on screen) of the region's leftmost and rightmost cell in each row. */
    private static List<long[]> hullOfRegion(int[] region, int w, int h) {
        int[] minX = new int[h], maxX = new int[h];
        java.util.Arrays.fill(minX, Integer.MAX_VALUE);
        java.util.Arrays.fill(maxX, -1);
        for (int i : region) {
            int x = i % w, y = i / w;
            minX[y] = Math.min(minX[y], x);
            maxX[y] = Math.max(maxX[y], x);
        }
        List<long[]> points = new ArrayList<>();
        for (int y = 0; y < h; y++) {
            if (maxX[y] >= 0) {
                points.add(new long[]{minX[y], y});
                if (maxX[y] != minX[y]) {
                    points.add(new long[]{maxX[y], y});
                }
            }
        }
        points.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        // Andrew's monotone chain; with y pointing down, a positive cross turns clockwise.
        List<long[]> hull = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            int base = hull.size();
            for (int k = 0; k < points.size(); k++) {
                long[] p = points.get(pass == 0 ? k : points.size() - 1 - k);
                while (hull.size() >= base + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) {
                    hull.remove(hull.size() - 1);
                }
                hull.add(p);
            }
            hull.remove(hull.size() - 1);
        }
        return hull;
    }

    /**
     * Four hull points enclosing the largest area, in lt, rt, rb, lb order: starts from the
     * extreme points and moves one corner at a time while the area grows.
     */
    private static long[][] largestQuadrilateral(List<long[]> hull) {
        int n = hull.size();
        int[] pick = new int[4];
        long best0 = Long.MAX_VALUE, best1 = Long.MIN_VALUE, best2 = Long.MIN_VALUE, best3 = Long.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            long[] p = hull.get(i);
            if (p[0] + p[1] < best0) { best0 = p[0] + p[1]; pick[0] = i; }
            if (p[0] - p[1] > best1) { best1 = p[0] - p[1]; pick[1] = i; }
            if (p[0] + p[1] > best2) { best2 = p[0] + p[1]; pick[2] = i; }
            if (p[0] - p[1] < best3) { best3 = p[0] - p[1]; pick[3] = i; }
        }
        boolean improved = true;
        for (int round = 0; round < 20 && improved; round++) {
            improved = false;
            for (int c = 0; c < 4; c++) {
                long area = area(hull, pick);
                int keep = pick[c];
                for (int i = 0; i < n; i++) {
                    pick[c] = i;
                    long candidate = area(hull, pick);
                    if (candidate > area) {
                        area = candidate;
                        keep = i;
                        improved = true;
                    }
                }
                pick[c] = keep;
            }
        }
        long[][] quad = new long[4][];
        for (int c = 0; c < 4; c++) {
            quad[c] = hull.get(pick[c]);
        }
        return quad;
    }

    /** Twice the area of the polygon through the picked points in order; 0 unless it turns clockwise. */
    private static long area(List<long[]> hull, int[] pick) {
        long twice = 0;
        for (int c = 0; c < 4; c++) {
            long[] a = hull.get(pick[c]), b = hull.get(pick[(c + 1) % 4]), d = hull.get(pick[(c + 2) % 4]);
            if (cross(a, b, d) <= 0) {
                return 0;
            }
            twice += a[0] * b[1] - b[0] * a[1];
        }
        return twice;
    }

    private static long cross(long[] o, long[] a, long[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }

    private static double distance(int[] flat, int a, int b) {
        return Math.hypot(flat[a * 2] - flat[b * 2], flat[a * 2 + 1] - flat[b * 2 + 1]);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
