// Stand-in for BGAQRCode-Android (cn.bingoogolapple:bga-qrcode, not served): the scanner view.
// There is no camera here, so it decodes nothing: a test hands it the text of a code with the
// static injectResult(text), and the view delivers it to its Delegate once it is scanning (camera
// started and spotting), on the main thread. One delivery stops spotting, as a decoded code does;
// startSpot() scans again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public abstract class QRCodeView extends RelativeLayout {
    private static String pendingResult;
    private static WeakReference<QRCodeView> scanning = new WeakReference<>(null);

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Test hook: the text of the next code the camera "sees". */
    public static void injectResult(String result) {
        pendingResult = result;
        QRCodeView view = scanning.get();
        if (view != null) {
            view.deliverPending();
        }
    }

    private void deliverPending() {
        main().post(() -> {
            if (pendingResult == null || !cameraOpen || !spotting || delegate == null) {
                return;
            }
            String result = pendingResult;
            pendingResult = null;
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOpen = true;
        if (spotting) {
            deliverPending();
        }
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
    }

    public void startSpot() {
        spotting = true;
        scanning = new WeakReference<>(this);
        if (cameraOpen) {
            deliverPending();
        }
    }

    public void startSpotAndShowRect() {
        startSpot();
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        spotting = false;
        if (scanning.get() == this) {
            scanning = new WeakReference<>(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
