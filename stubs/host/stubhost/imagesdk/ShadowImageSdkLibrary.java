// Stand-in for the image SDK's native library (libimagesdk, not available here): under
// Robolectric the library counts as loaded, and DocumentEngine answers its native methods
// (ShadowImageProcessingGl/Fx). Registered in src/test/resources/robolectric.properties.
package stubhost.imagesdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "com.alvizo.imagesdk.ImageSdkLibrary", isInAndroidSdk = false)
public class ShadowImageSdkLibrary {

    /** In place of System.loadLibrary("imagesdk"): the stand-in engine is always there. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ShadowImageSdkLibrary.class.getClassLoader(),
                "com.alvizo.imagesdk.ImageSdkLibrary"), "loaded", true);
    }
}
