/*
 * Click listener whose onClick body is empty, so clicks do nothing.
 */
package com.allezo.test720.allezo.ui.model;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
