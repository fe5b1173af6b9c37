/*
 * Inflates the service layout and makes its hotline row open the phone dialer with the number
 * shown in that row.
 */
package com.allezo.test720.allezo.ui.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allezo.test720.allezo.R;

/**
 * The workstation's service tab: the customer service hotline; a tap opens the dialer with it.
 */
public class ServiceFragment extends Fragment {

    public static ServiceFragment isActive() {
        return new ServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        TextView hotline = view.findViewById(R.id.tv_hotline);
        // The number is read from the text view at tap time, so whatever the layout shows is
        // dialled; ACTION_DIAL only fills in the dialer and places no call.
        view.findViewById(R.id.ly_hotline).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline.getText()))));
        return view;
    }
}
