// Stand-in for AndroidAutoSize (me.jessyan:autosize): the interface a page implements to pick its
// own design size. AutoSize itself is not present, so pages keep the device density.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
