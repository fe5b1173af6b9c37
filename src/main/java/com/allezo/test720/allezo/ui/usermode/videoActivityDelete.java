/*
 * Deprecated screen that only inflates the video layout and logs when it pauses and resumes. Its
 * back-press override has an empty body, so the system back button does nothing here.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.allezo.test720.allezo.R;

@Deprecated
public class videoActivityDelete extends AppCompatActivity {//VideoActivity废弃

    private String TAG="videoActivityDelete";
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_video);
    }

    /**
     * super is not called, so pressing back neither finishes the screen nor pops anything.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

    }
}
