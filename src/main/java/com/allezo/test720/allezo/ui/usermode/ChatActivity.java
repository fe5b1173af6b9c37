/*
 * Hosts one chat screen. onCreate reads the peer id from the launching intent's extras, hands all
 * of those extras to a new ChatFragment as its arguments, and adds the fragment to the container.
 * The static instance points at the live activity, and only that same activity clears it. A new
 * intent for another peer finishes this activity and relaunches with that intent, so the fragment
 * is rebuilt with fresh arguments.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.hyphenate.easeui.runtimepermissions.PermissionsManager;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;
import com.jaeger.library.StatusBarUtil;

public class ChatActivity extends EaseBaseActivity {
    public static ChatActivity instance;
    private EaseChatFragment chatFragment;
    public String userId;

    // Not getUserId: that name is taken by the platform's ContextWrapper.getUserId().
    public String getToChatUsername() {
        return userId;
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. When this is the only activity in the task, the main
        // screen is then started so the user does not leave the app.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, UserMainActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        instance = this;
        if (Build.VERSION.SDK_INT >= 21) {//修改泉色的适配
            // Alpha 0 gives the status bar the plain color.
            StatusBarUtil.setColor(instance, ContextCompat.getColor(this, R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        // The intent must carry extras, or this line throws.
        userId = getIntent().getExtras().getString("userId");
        chatFragment = new ChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check keeps a newer ChatActivity's instance from being cleared by an older one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // enter the new chat innerPage
        String username = intent.getStringExtra("userId");
        // A null or different userId takes the relaunch path.
        if (userId.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super hands the answer on to the chat fragment that asked (its "more" button).
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
