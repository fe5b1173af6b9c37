/*
 * Shows a group's members by placing a GroupMemberFragment in the container, and returnResult
 * sends a chosen member back to the caller. initView reads the group ids and the type from the
 * launching intent, which must carry extras. A static instance points at this activity until it is
 * destroyed.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseTitleActivity;
import com.allezo.test720.allezo.comutil.ValidUtils;
import com.jaeger.library.StatusBarUtil;

public class GroupMemberActivity extends BaseTitleActivity {
    String groupId;
    GroupMemberFragment fragment;
    public static GroupMemberActivity instance;

    @Override
    public void initParams() {
        setContentView(R.layout.activity_type);

    }

    private static GroupMemberActivity getInstance() {
        return instance;
    }

    /**
     * The result carries the member id prefixed with "lruser" as hx_uid (user 42 gives "lruser42")
     * plus the display name, and then the screen closes.
     */
    public void returnResult(String user, String name) {
        Intent intent = new Intent();
        intent.putExtra("hx_uid", "lruser" + user);
        intent.putExtra("Name", name);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(getInstance(), ContextCompat.getColor(getInstance(), R.color.personal_color), 0);
        }
        ValidUtils.setStatusBarLightMode(this, true);
        groupId = getIntent().getExtras().getString("hx_goup_id");
        // Passes the hx group id and the type and group_id extras on to the fragment.
        fragment = GroupMemberFragment.newInstance(65282, groupId, getIntent().getExtras().getInt("type"), getIntent().getExtras().getString("group_id"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with no data, so the caller sees success without an hx_uid.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still refers to this activity.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
