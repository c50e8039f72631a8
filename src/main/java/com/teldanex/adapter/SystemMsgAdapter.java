/*
 * Shows system notices as rows with an avatar and HTML content whose links are turned into
 * ClickableLinkSpan instances. Binding parses the HTML, enables link tapping, and then rebuilds
 * the text so that each parsed URLSpan is replaced over the same range. A tap anywhere on the row
 * routes the message's own URL, when it has one, through the function router's setNickname. The
 * list given to the constructor is kept by reference and read live for counting and binding.
 */
package com.teldanex.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.controller.ControllerAccessor;
import com.app.model.protocol.bean.SysnotifyChatB;
import com.app.presenter.ImageLoadPresenter;
import com.app.widget.CircleImageView;
import com.app.widget.ClickableLinkSpan;
import com.teldanex.main.R;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter {

    private ImageLoadPresenter imageLoader;
    private List<SysnotifyChatB> messages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SystemMsgViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list rather than a copy, and builds the image loader with the default
     * user photo resource.
     */
    public SystemMsgAdapter(List<SysnotifyChatB> messages) {
        this.messages = messages;
        imageLoader = new ImageLoadPresenter(R.drawable.img_user_photo_default);
    }

    public SystemMsgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_system_msg, parent, false);
        return new SystemMsgViewHolder(view);
    }

    public void bindViewHolder(SystemMsgViewHolder holder, final int position) {
        // The HTML is parsed into styled text, and LinkMovementMethod lets taps inside the text
        // reach the click spans placed on it.
        holder.contentView.setText(Html.fromHtml(messages.get(position).getContent()));
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());


        CharSequence text = holder.contentView.getText();
        // Only Spannable text carries spans to replace; any other text stays exactly as it was
        // set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) holder.contentView.getText();
            // Span ranges are read from sp, the original text, because style loses every span once
            // it is cleared.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            // clearSpans removes every span, including non-link formatting from the HTML, so the
            // rebuilt links are the only spans left.
            style.clearSpans();// should clear old spans

            // Each URLSpan becomes a ClickableLinkSpan with the same URL and an empty second
            // argument over the same range; a link over characters 4 to 9 is replaced by a span
            // over 4 to 9.
            for (URLSpan url : urls) {
                ClickableLinkSpan myURLSpan = new ClickableLinkSpan(url.getURL(), "");
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.contentView.setText(style);
        }


        // With no system avatar URL the default photo is set, so a recycled row does not keep
        // another message's image.
        if (!TextUtils.isEmpty(messages.get(position).getSystem_avatar_url()))
            imageLoader.displayImage(messages.get(position).getSystem_avatar_url(), holder.avatarView);
        else
            holder.avatarView.setImageResource(R.drawable.img_user_photo_default);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is fetched by its bound position at tap time, so the row routes
                // whatever URL the list holds at that index when tapped.
                if (!TextUtils.isEmpty(messages.get(position).getUrl())) {
                    ControllerAccessor.getFunctionRouter().setNickname(messages.get(position).getUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holds the avatar and content views that are found once when each row is inflated.
     */
    class SystemMsgViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView contentView;

        public SystemMsgViewHolder(View view) {
            super(view);

            avatarView = (CircleImageView) view.findViewById(R.id.img_avatar);
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
