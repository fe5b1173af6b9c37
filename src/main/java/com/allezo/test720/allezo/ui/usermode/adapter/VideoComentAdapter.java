/*
 * Binds video replies into single-layout rows that show the author's name, the creation time, an
 * avatar and the content. A reply aimed at another user is shown as 回复 plus that user's name in
 * blue, followed by the content. Tapping the avatar opens the author's personal home page.
 */
package com.allezo.test720.allezo.ui.usermode.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ColorUtils;
import com.allezo.test720.allezo.model.VideoReply;
import com.allezo.test720.allezo.ui.usermode.PersonalHomeActivity;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewAdapter;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class VideoComentAdapter extends HelperRecyclerViewAdapter<VideoReply> {
    public VideoComentAdapter(Context context) {
        super(context, R.layout.layout_header);
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helper, final int position, final VideoReply item) {
        final VideoReply reply=getData(position);
        helper.setText(R.id.tv_name,reply.getUser1().getName().trim());
        helper.setText(R.id.tv_cretime,reply.getCreate_time().trim());
        int color= ColorUtils.toColorInt("#2CA6EF");
        // A non-null target uid marks a reply to another user; otherwise only the trimmed content
        // is shown.
        if (item.getUser2().getUid()!=null){
            String content="回复"+reply.getUser2().getName().trim()+"\t:\t\t"+reply.getContent().trim();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            SpannableString spannableString = new SpannableString(content);
            // Colors only the target's name, which starts after the two-character prefix, so a
            // name such as Ann spans characters 2 to 5.
            spannableString.setSpan(foregroundColorSpan, 2, 2+reply.getUser2().getName().trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            (( TextView ) helper.getView(R.id.tv_content)).setText(spannableString);
        }else {
            helper.setText(R.id.tv_content,reply.getContent().trim());
        }
        Glide.with(mContext).load("http://files.example:81/"+ reply.getUser1().getHeader()).dontAnimate().thumbnail(0.2f).into((ImageView) helper.getView(R.id.iv_view));
        helper.getView(R.id.iv_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity here, so the adapter must be created with an
                // Activity context.
                PersonalHomeActivity.start((Activity) mContext,reply.getUid());
            }
        });
        isEmpty();
    }
}
