// Stand-in for Transferee (com.github.Hitomis:transferee, JitPack only): the progress shown over a
// page while its image loads (here an indeterminate spinner; Glide 3 reports no byte progress).
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressPieIndicator {
    /** Shows the indicator over parent; the returned view is removed when the load ends. */
    public ProgressBar attach(FrameLayout parent) {
        ProgressBar bar = new ProgressBar(parent.getContext());
        bar.setIndeterminate(true);
        parent.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return bar;
    }
}
