/*
 * Fills the base row's bubble for text, file and video messages, using one layout for received and
 * one for sent messages. Each bind first hides the image, then sets the text and, where a local
 * picture or thumbnail exists, the image. It then sets the send-state views, which are used only
 * when the layout has them.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.R;

import java.io.File;

/**
 * The built-in row, sent or received: a text, a file (a shared case shows its description, a
 * picture shows itself), or a video (its thumbnail). The send state shows beside a sent message:
 * a spinner while it goes, a mark when it failed.
 */
public class EaseChatRowMessage extends EaseChatRow {
    private TextView contentView;
    private ImageView imageView;
    private View progressBar;
    private View statusView;

    public EaseChatRowMessage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The layout is fixed here by direction, so this row must only be reused for messages of
        // the same direction.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.tv_chatcontent);
        imageView = findViewById(R.id.iv_content);
        progressBar = findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
    }

    @Override
    protected void onSetUpView() {
        // This is reset on every bind so that a reused row does not keep the previous message's
        // picture; only the FILE picture case and the VIDEO thumbnail case show it again.
        imageView.setVisibility(View.GONE);
        switch (message.getType()) {
            case TXT:
                contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
                break;
            case FILE:
                EMFileMessageBody file = (EMFileMessageBody) message.getBody();
                String desc = message.getStringAttribute("desc", null);
                // The whole lower-cased name must match: "Photo.JPG" matches, "a.jpeg.txt" does
                // not, and ".png" does not because .+ needs a character before the dot.
                boolean picture = file.getFileName().toLowerCase().matches(".+\\.(jpe?g|png|gif|bmp|webp)");
                // A non-empty desc wins over the picture text, which in turn wins over the plain
                // file text with its name.
                contentView.setText(!TextUtils.isEmpty(desc) ? context.getString(R.string.ease_case_message, desc)
                        : picture ? context.getString(R.string.ease_picture_message)
                        : context.getString(R.string.ease_file_message, file.getFileName()));
                // The picture is shown only from a local copy; without one the row keeps just the
                // text.
                if (picture && new File(file.getLocalUrl()).exists()) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new File(file.getLocalUrl())).into(imageView);
                }
                break;
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                contentView.setText(R.string.ease_video_message);
                if (video.getLocalThumb() != null && new File(video.getLocalThumb()).exists()) {
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(new File(video.getLocalThumb())).into(imageView);
                }
                break;
            default:
                contentView.setText(R.string.ease_unknown_message);
                break;
        }
        // progressBar and statusView are expected together. A layout without progressBar skips
        // both, and a status other than INPROGRESS or FAIL hides both.
        if (progressBar != null) {
            progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }
}
