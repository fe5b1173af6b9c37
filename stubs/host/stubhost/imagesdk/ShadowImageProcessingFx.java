// Stand-in for the image SDK's native engine (libimagesdk, not available here): the native
// methods com.alvizo.imagesdk.ImageProcessingFx declares itself, answered by DocumentEngine like
// ImageProcessingGl's.
package stubhost.imagesdk;

import android.os.Bundle;

import com.alvizo.imagesdk.MetaImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.alvizo.imagesdk.ImageProcessingFx", isInAndroidSdk = false)
public class ShadowImageProcessingFx extends ShadowImageProcessingGl {

    @Implementation
    @Override
    protected int[] nativeDetectDocumentCorners(MetaImage image, Bundle param) {
        return DocumentEngine.detectCorners(image);
    }

    @Implementation
    @Override
    protected MetaImage nativeCorrectDocument(MetaImage image, int[] flatPoints) {
        return DocumentEngine.correctDocument(image, flatPoints);
    }

    @Implementation
    @Override
    protected MetaImage nativeImageOriginal(MetaImage image) {
        return DocumentEngine.original(image);
    }
}
