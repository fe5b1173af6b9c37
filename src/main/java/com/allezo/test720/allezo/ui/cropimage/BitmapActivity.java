package com.allezo.test720.allezo.ui.cropimage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.PinchImageView;

/**
 * The crop screen's preview: the last crop result (or the picture on screen) full screen on
 * black, to be zoomed with two fingers; a tap closes it.
 */
public class BitmapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap bitmap = ((CropDemoApp) getApplication()).getPreviewBitmap();
        if (bitmap == null) {
            finish();
            return;
        }
        PinchImageView imageView = new PinchImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(view -> finish());
        setContentView(imageView);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }
}
