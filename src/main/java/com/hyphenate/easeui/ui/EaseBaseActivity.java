package com.hyphenate.easeui.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.allezo.test720.allezo.helper.DemoHelper;

/**
 * Base of the chat screens. While one of them is on view it counts as a screen of the app on
 * view, so no notification is raised for the messages that arrive meanwhile.
 */
public class EaseBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        DemoHelper.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DemoHelper.getInstance().popActivity(this);
    }
}
