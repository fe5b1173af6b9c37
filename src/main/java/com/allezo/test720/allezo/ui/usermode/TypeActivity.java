package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseCustomActivity;
import com.allezo.test720.allezo.ui.model.AddFragment;

/**
 * The ECG case form opened from a group: from the group chat's "more" button (extras group_id,
 * goup_name, toChatUsername = the group's IM id, header = the group's picture) or from the group's
 * case list (group_id only). The case is uploaded to that group and its message put in the group's
 * conversation; the page then closes with result 1000, "data" "1" (and "0" when left without
 * saving).
 */
public class TypeActivity extends BaseCustomActivity {

    @Override
    public void initParams() {
        setContentView(R.layout.activity_type);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            addFragment(R.id.container, AddFragment.newInstanceWithGroup(65283, extras.getString("group_id"),
                    extras.getString("goup_name"), extras.getString("toChatUsername"), extras.getString("header")), "ADD_FRAGMENT");
        }
    }
}
