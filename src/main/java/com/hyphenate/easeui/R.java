package com.hyphenate.easeui;

/**
 * The EaseUI module's R. The module is built into the app, so its resources are the app's: each
 * type here extends the app's R type, the way the build writes the R of a library package.
 */
public final class R {
    public static final class id extends com.allezo.test720.allezo.R.id {
    }

    public static final class layout extends com.allezo.test720.allezo.R.layout {
    }

    public static final class drawable extends com.allezo.test720.allezo.R.drawable {
    }

    public static final class string extends com.allezo.test720.allezo.R.string {
    }
}
