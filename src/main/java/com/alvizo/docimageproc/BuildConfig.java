package com.alvizo.docimageproc;

public final class BuildConfig {
}
