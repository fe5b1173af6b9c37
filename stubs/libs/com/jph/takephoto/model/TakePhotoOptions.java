// Stand-in for TakePhoto (com.jph.takephoto, not served): whether camera pictures are turned
// upright by their EXIF orientation.
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
