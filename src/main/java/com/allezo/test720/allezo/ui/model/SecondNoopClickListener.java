/*
 * Click listener that ignores every click; onClick has an empty body.
 */
package com.allezo.test720.allezo.ui.model;

import android.view.View;

class SecondNoopClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // no-op
    }

}
