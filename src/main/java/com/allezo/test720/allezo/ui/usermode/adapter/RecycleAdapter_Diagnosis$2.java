package com.allezo.test720.allezo.ui.usermode.adapter;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

/**
 * Banner page click callback with an empty body, so page taps do nothing.
 */
class RecycleAdapter_Diagnosis$2 implements OnItemClickListener {
    @Override
     public void onItemClick(int i) {
         }
     }
