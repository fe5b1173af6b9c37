// Stand-in for the image SDK's native engine (libimagesdk, not available here): the native
// methods of com.alvizo.imagesdk.ImageProcessingGl answered by DocumentEngine. There is no EGL
// here; nativeInit marks the engine ready and nativeDestroy not ready.
package stubhost.imagesdk;

import android.graphics.Point;
import android.os.Bundle;

import com.alvizo.imagesdk.MetaImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Under Robolectric, routes ImageProcessingGl's native methods to DocumentEngine: nativeInit and
 * nativeDestroy only set the real object's eglOK field true or false, and the three binarizations
 * pass DocumentEngine.BW, GRAY or COLOR.
 */
@Implements(className = "com.alvizo.imagesdk.ImageProcessingGl", isInAndroidSdk = false)
public class ShadowImageProcessingGl {
    @RealObject
    protected Object realObject;

    @Implementation
    protected void nativeInit() {
        ReflectionHelpers.setField(realObject, "eglOK", true);
    }

    @Implementation
    protected void nativeDestroy() {
        ReflectionHelpers.setField(realObject, "eglOK", false);
    }

    @Implementation
    protected int[] nativeDetectDocumentCorners(MetaImage image, Bundle param) {
        return DocumentEngine.detectCorners(image);
    }

    @Implementation
    protected MetaImage nativeCorrectDocument(MetaImage image, int[] flatPoints) {
        return DocumentEngine.correctDocument(image, flatPoints);
    }

    @Implementation
    protected Point nativeSupportImageSize(int w, int h) {
        return DocumentEngine.supportedImageSize(w, h);
    }

    @Implementation
    protected boolean nativeValidateDocumentCorners(int[] flatPoints, int w, int h) {
        return DocumentEngine.validateCorners(flatPoints, w, h);
    }

    @Implementation
    protected MetaImage nativeImageOriginal(MetaImage image) {
        return DocumentEngine.original(image);
    }

    @Implementation
    protected MetaImage nativeImageBWBinarization(MetaImage input) {
        return DocumentEngine.binarize(input, DocumentEngine.BW);
    }

    @Implementation
    protected MetaImage nativeImageGrayBinarization(MetaImage input) {
        return DocumentEngine.binarize(input, DocumentEngine.GRAY);
    }

    @Implementation
    protected MetaImage nativeImageColorBinarization(MetaImage input) {
        return DocumentEngine.binarize(input, DocumentEngine.COLOR);
    }
}
