/*
 * A text view that draws its own string at a moving x offset, shifting it left one pixel every 30
 * ms through a Handler loop on message 0. Once the offset passes the text width plus 5 px, it
 * resets to 0 and waits 500 ms before moving again. setText(String) and attaching to a window
 * start the loop after 2000 ms; detaching sets a flag and removes pending messages, so the loop
 * stops.
 */
package com.allezo.test720.allezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


/**
 * 文本从右往左，循环滚动
 * Auto Scroll
 */

public class AutoHorizontalScrollTextView extends AppCompatTextView {

    /**
     * Width of text measured with the view's paint, used as the point where scrolling wraps
     * around.
     */
    private float textWidth;

    //定义文本变量
    private String text;

    /**
     * Current draw x, zero or negative; for example, text 200 px wide wraps when the absolute
     * value exceeds 205, after about 206 steps of 30 ms, roughly 6.2 s.
     */
    private float scrollX;
    private boolean detached;

    public AutoHorizontalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (Math.abs(scrollX) > (textWidth + 5)) {
                    scrollX = 0;
                    invalidate();
                    // No re-post after detach, so a message already being handled cannot restart
                    // the loop.
                    if (!detached) {
                        sendEmptyMessageDelayed(0, 500);
                    }
                } else {
                    //每次向左移动一个像素
                    scrollX -= 1;
                    invalidate();
                    if (!detached) {
                        sendEmptyMessageDelayed(0, 30);
                    }
                }
            }
            super.handleMessage(msg);
        }

    };


    //控制开始
    @Override
    protected void onAttachedToWindow() {
        detached = false;

        // With no text set, attaching does not start scrolling.
        if (null != text && !text.isEmpty()) {
            scrollHandler.removeMessages(0);
            //发送消息，会开始滚动
            scrollHandler.sendEmptyMessageDelayed(0, 2000);
        }
        super.onAttachedToWindow();
    }


    //控制结束
    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at a fixed baseline of y = 60 px, on top of whatever super.onDraw painted.
        if (null != text && !text.isEmpty()) {
            //滚动，改变的是x轴的值
            canvas.drawText(text, scrollX, 60, getPaint());
        }
    }

    /**
     * 设置文本
     *
     * @param text 文本变量
     */
    public void setText(String text) {
        // Only String arguments reach this overload; CharSequence calls go to TextView.setText and
        // do not scroll. The string is never passed to super, so only onDraw draws it.
        this.text = text;

        //文本内容变了,重新计算文本占有的宽度,以便计算何时完全离开屏幕
        textWidth = getPaint().measureText(this.text);

        //如果开始了就先结束,免得滚动条重叠
        if (scrollHandler.hasMessages(0)) {
            // Clearing first keeps a single message pending, so the offset moves one step per
            // tick.
            scrollHandler.removeMessages(0);
        }

        //发送消息，会开始滚动
        scrollHandler.sendEmptyMessageDelayed(0, 2000);
    }
}
