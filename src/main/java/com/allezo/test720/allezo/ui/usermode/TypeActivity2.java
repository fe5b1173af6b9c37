package com.allezo.test720.allezo.ui.usermode;

import android.os.Bundle;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.base.BaseCustomActivity;
import com.allezo.test720.allezo.ui.model.AddFragment;

/**
 * The home screen's add tab: the ECG case form on its own page. In mode 65282 the form closes this
 * page once the case is uploaded; with no group chosen the case goes to the default group.
 */
public class TypeActivity2 extends BaseCustomActivity {

    @Override
    public void initParams() {
        setContentView(R.layout.activity_type2);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            addFragment(R.id.container, AddFragment.newInstance(65282, ""), "ADD_FRAGMENT");
        }
    }
}
