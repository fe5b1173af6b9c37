/*
 * Supplies the page view for a banner of case items. createView inflates one layout and caches its
 * text and image views in fields, and UpdateUI later fills those cached views from a CaseBean.
 * Clicks on each page's more view go to the listener passed to the constructor. UpdateUI therefore
 * relies on createView having already run on this instance.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.model.CaseBean;
import com.allezo.test720.allezo.widget.view.RoundImageView;

public class NetworkImageHolderView implements Holder<CaseBean> {
    private TextView diagnosisView;
    private TextView nameView, timeView, descView, moreView;
    private RoundImageView avatarImage;
    private Context context;

    private OnMovreClickListener clickListener;

    public NetworkImageHolderView(OnMovreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // With a null parent, the layout root's own layout parameters are not applied here, and
        // the caller attaches the returned view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_text_view, null);
        nameView = convertView.findViewById(R.id.tv_name);
        timeView = convertView.findViewById(R.id.tv_time);
        diagnosisView = convertView.findViewById(R.id.tv_number);
        descView = convertView.findViewById(R.id.tv_zhuantt);
        avatarImage = convertView.findViewById(R.id.cirImage);
        moreView = convertView.findViewById(R.id.tv_movre);
        return convertView;
    }

    @Override
    public void UpdateUI(Context context, int position, CaseBean data) {
        nameView.setText(data.getName() + "上传了ECG");
        String diagnosis;
        // Only an exactly empty diagnosis becomes the fixed placeholder, and the description gets
        // the same test below. A null value is not matched and prints as the text null.
        if ("".equals(data.getDiagnosis())) {
            diagnosis = "无";
        } else {
            diagnosis = data.getDiagnosis();
        }
        String desc;
        if ("".equals(data.getDesc())) {
            desc = "无";
        } else {
            desc = data.getDesc();
        }
        diagnosisView.setText("临床诊断:" + diagnosis);
        descView.setText("心电图描述:" + desc);
        // Each update replaces any earlier listener with a new one that forwards the clicked view
        // to the constructor's listener.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
    }

    public interface OnMovreClickListener {
        void onClick(View view);
    }

}
