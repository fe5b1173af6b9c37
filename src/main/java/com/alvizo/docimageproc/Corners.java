package com.alvizo.docimageproc;

/** Border points of document */
@Deprecated
public class Corners extends com.alvizo.imagesdk.Corners {
}
