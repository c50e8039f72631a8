/*
 * Builds and shows one-off dialogs from plain Dialog instances themed with myDialogTheme; each
 * method wires its buttons and calls show last. showPrivacyDialog renders its string argument as
 * HTML and attaches LinkTouchListener. While a link is pressed, that listener highlights it. On
 * release, it either sends a URL span's address through the function router or runs the span's own
 * onClick. Accepting the privacy dialog writes first_run as false to the default MMKV store, and
 * refusing dismisses the dialog and calls the user controller's onExit.
 */
package com.teldanex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.ControllerAccessor;
import com.app.util.MLog;
import com.tencent.mmkv.MMKV;
import com.teldanex.main.R;

public class DialogHelper {

    private static DialogHelper instance;

    public DialogHelper() {
    }

    /**
     * The instance is created on the first call and reused after that; the public constructor
     * still allows separate instances.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showOpenLockDialog(Context context) {
        // Each call builds a new Dialog, so calling it repeatedly stacks separate dialogs.
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setContentView(R.layout.dialog_open_lock);
        TextView tvSubmit = dialog.findViewById(R.id.tv_submit);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerAccessor.getAppController()
                        .getUserController()
                        .setNickname("/m/products");
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showPrivacyDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setContentView(R.layout.dialog_privacy);
        TextView tvSubmit = dialog.findViewById(R.id.tv_accepet);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        // The url parameter is used as the message text. Newlines become <br> so Html.fromHtml
        // keeps the line breaks, e.g. "a\nb" becomes "a<br>b". A null or empty value leaves the
        // layout's own text in place.
        String content = url;
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("\n", "<br>");
            tvContent.setText(Html.fromHtml(content));
        }
        // The listener is attached even when no content was set, and then works on whatever text
        // the view already holds.
        tvContent.setOnTouchListener(new LinkTouchListener());
        TextView tvCancel = dialog.findViewById(R.id.tv_refuse);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accepting writes this flag; refusing leaves first_run unchanged.
                MMKV.defaultMMKV().putBoolean("first_run", false);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ControllerAccessor.getAppController()
                        .getUserController()
                        .onExit();
            }
        });
        dialog.show();
    }

    /**
     * 去过除超链接之外部分的点击事件
     */
    public class LinkTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = false;
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            // Highlight spans are added to and removed from this Spannable, then pushed back to
            // the view with setText so the change becomes visible.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);

            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates, e.g. a touch at x=50 with 10px
                // total left padding and scrollX 0 gives x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                if (layout != null) {
                    int line = layout.getLineForVertical(y);
                    // This is the character offset under the touch; getSpans(off, off) then finds
                    // the spans covering that single position.
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        flag = true;
                        if (action == MotionEvent.ACTION_DOWN) {
                            Spanned spanned = (Spanned) text;
                            int start = spanned.getSpanStart(link[0]);
                            int end = spanned.getSpanEnd(link[0]);
                            //自定义超链接的背景色
                            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(v.getResources().getColor(R.color.cantaloupeColor));
                            // The highlight covers the whole link from its start to its end, not
                            // just the touched character.
                            stext.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            widget.setText(stext);
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            //判断超链接是否有背景色
                            BackgroundColorSpan[] backgroundColorSpans = stext.getSpans(off, off, BackgroundColorSpan.class);
                            // Removes the highlight at the release point before the link action
                            // runs.
                            if (backgroundColorSpans.length != 0) {
                                stext.removeSpan(backgroundColorSpans[0]);
                                widget.setText(stext);
                            }
                            //处理超链接事件
                            URLSpan[] urlSpans = stext.getSpans(off, off, URLSpan.class);
                            // A URL span's address goes to the function router. Any other
                            // ClickableSpan runs its own onClick, and an exception from it is
                            // logged as a warning instead of being thrown.
                            if (urlSpans.length > 0) {
                                String url = urlSpans[0].getURL();
                                ControllerAccessor.getFunctionRouter().setNickname(url);
                            } else {
                                MLog.d("XX", "SysnotifyAdapter:超链接为空");
                                try {
                                    link[0].onClick(v);
                                } catch (Exception e) {
                                    MLog.w("XX", "SysnotifyAdapter:超链接为空:" + e.toString());
                                }
                            }
                        }

                    }

                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
            // CANCEL or UP clears the first highlight found anywhere in the text. This covers a
            // finger that slid off the link before release, where the offset lookup above finds
            // nothing.
            if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
                //判断超链接是否有背景色
                BackgroundColorSpan[] backgroundColorSpans = stext.getSpans(0, text.length(), BackgroundColorSpan.class);
                if (backgroundColorSpans.length != 0) {
                    stext.removeSpan(backgroundColorSpans[0]);
                    widget.setText(stext);
                }
            }
            return flag;
        }
    }

}
