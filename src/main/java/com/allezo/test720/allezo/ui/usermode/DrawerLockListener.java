package com.allezo.test720.allezo.ui.usermode;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

class DrawerLockListener implements DrawerLayout.DrawerListener {
    UserMainActivity activity;

    @Override
    public void a(View drawerView, float slideOffset) {

    }

    @Override
    public void a(View drawerView) {

    }

    @Override
    public void a(int newState) {

    }

    @Override
    public void b(View drawerView) {
        activity.drawerLayout.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }
}
