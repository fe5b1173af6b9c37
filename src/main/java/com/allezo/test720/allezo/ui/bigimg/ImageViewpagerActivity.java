package com.allezo.test720.allezo.ui.bigimg;

/**
 * The exam's picture viewer: a question's picture full screen. It takes the same extras as
 * ImageViewPagerActivity2 ("listpic", start index "type") and shows them the same way.
 */
public class ImageViewpagerActivity extends ImageViewPagerActivity2 {
}
