/*
 * Privacy consent dialog built on BaseDialogFragment. initView shows the "agreement" argument as
 * HTML in the body, builds a consent line with two coloured link spans, and wires up the cancel
 * and confirm buttons. Confirm goes ahead only when the checkbox is ticked: it writes
 * first_run=false to the default MMKV store, calls the OnAgreeListener and dismisses. Cancel
 * dismisses and calls the router's onExit. The static show method reuses a fragment already added
 * under TAG or adds a new one, and onStart centres the dialog and makes it non-cancelable.
 */
package com.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerAccessor;
import com.app.util.MLog;
import com.app.util.ToastUtils;
import com.tencent.mmkv.MMKV;

public class NewPrivacyDialogFragment extends BaseDialogFragment {

    /**
     * Also used as the fragment tag, which is how show finds an instance that already exists.
     */
    private static final String TAG = "NewPrivacyDialogFragment";
    private String agreement;
    public OnAgreeListener listener;
    @Override
    public int getLayout() {
        return ResourceIds.LayoutIds.dialog_new_privacy_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        // initView runs from onCreateView, so the arguments must be set before the fragment's view
        // is created, as show does.
        Bundle arguments = getArguments();
        if (arguments != null) {
            agreement = arguments.getString("agreement");
        }
        TextView content = findViewById(ResourceIds.ViewIds.tvContent);
        CheckBox checkBox = findViewById(ResourceIds.ViewIds.cbPrivacy);
        TextView contentPrivacy = findViewById(ResourceIds.ViewIds.tvPrivacyContent);
        ImageView cancel = findViewById(ResourceIds.ViewIds.ivCancel);
        ImageView confirm = findViewById(ResourceIds.ViewIds.ivConfirm);
        if(!TextUtils.isEmpty(agreement)) {
            // Newlines become <br> because Html.fromHtml treats plain newlines as whitespace and
            // would run the lines together.
            content.setText(Html.fromHtml(agreement.replace("\n", "<br>")));
        }
        // Taps on links in the body are handled by LinkTouchListener rather than by a movement
        // method.
        content.setOnTouchListener(new LinkTouchListener());
        SpannableString ss = new SpannableString("已阅读《用户协议》与《隐私政策》");
        // Offsets within the 16-character line: the first bracketed title starts at 3 and ends at
        // 9, and the second starts at 10 and ends at 16. Both titles are 6 characters long, so the
        // same length is used for both.
        int firstIndex = ss.toString().indexOf("《用户协议》", 0) ;
        int length = "《用户协议》".length();
        int endIndex1 = firstIndex + length;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#21D4BE"));
        ss.setSpan(foregroundColorSpan, ss.toString().indexOf("《用户协议》"), endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative paths; a tap on either span goes through URLSpanNoUnderline.onClick.
        URLSpanNoUnderline url = new URLSpanNoUnderline("/m/product_channels/reg_agreement");
        ss.setSpan(url, ss.toString().indexOf("《用户协议》"), endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex2 = ss.toString().indexOf("《隐私政策》", 0);
        int endIndex2 = startIndex2 + length;
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#21D4BE"));
        ss.setSpan(foregroundColorSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        URLSpanNoUnderline url2 = new URLSpanNoUnderline("/m/product_channels/privacy_agreement");
        ss.setSpan(url2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the ClickableSpans in this view to receive taps.
        contentPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        contentPrivacy.setText(ss);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                ControllerAccessor.getFunctionRouter().onExit();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the checkbox ticked, a toast is shown and the dialog stays open.
                if(!checkBox.isChecked()){
                    ToastUtils.showToast(getContext(),"请先阅读并同意隐私政策和服务协议", 0);
                    return;
                }
                // Consent is recorded before the listener runs, so the listener sees first_run
                // already set to false.
                MMKV.defaultMMKV().putBoolean("first_run", false);
                if (listener != null) {
                    listener.onAgree();
                }
                dismissAllowingStateLoss();
            }
        });
    }
    @Override
    public void addEvent() {

    }

    public void setListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Non-cancelable means the back key and touches outside do not dismiss it. CENTER
            // overrides the BOTTOM gravity set by the base onStart, which has already run.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    public interface OnAgreeListener{
        void onAgree();
    }

    /**
     * The listener and the arguments are set on both paths. commitAllowingStateLoss lets the
     * transaction go through even after the host state has been saved, at the risk that it is lost
     * on restore.
     */
    public static void show(FragmentManager fragmentManager, String agreement, OnAgreeListener listener){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        Bundle bundle = new Bundle();
        bundle.putString("agreement", agreement);
        if (fragment == null) {
            fragment = new NewPrivacyDialogFragment();
            ((NewPrivacyDialogFragment) fragment).setListener(listener);
            fragment.setArguments(bundle);
            transaction.add(fragment, TAG);
        }else {
            ((NewPrivacyDialogFragment) fragment).setListener(listener);
            fragment.setArguments(bundle);
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * Link span drawn in the accent colour without an underline. Its click passes the URL to the
     * router's setNickname instead of the default URLSpan behaviour.
     */
    public static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {

            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The superclass styles the paint first, then the colour and underline are overridden.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#21D4BE"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            ControllerAccessor.getFunctionRouter().setNickname(url);
        }
    }

    /**
     * Handles DOWN and UP events itself: it highlights the pressed link and passes the link's URL
     * to the router.
     */
    public static class LinkTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean ret = false;
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Works on a new Spannable copy of the current text, and each change takes effect
            // through setText(stext). On UP the copy therefore already contains the highlight
            // added on DOWN, so that span can be found and removed.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
            TextView widget = (TextView) view;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                Layout layout = widget.getLayout();
                if (layout != null) {
                    //获取触摸点的x,y坐标,并根据坐标获取坐标所对应文字的位置
                    int x = ((int) event.getX()) - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = ((int) event.getY()) - widget.getTotalPaddingTop() + widget.getScrollY();
                    int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);
                    BackgroundColorSpan[] backgroundColorSpans = stext.getSpans(off, off, BackgroundColorSpan.class);
                    // Returns true only when a link is under the finger, so the view consumes
                    // those events; otherwise the view handles them as usual.
                    if (link.length != 0) {
                        ret = true;
                        if (action == MotionEvent.ACTION_DOWN) {
                            //按下时给链接设置背景色
                            int start = ((Spanned) text).getSpanStart(link[0]);
                            int end = ((Spanned) text).getSpanEnd(link[0]);
                            stext.setSpan(new BackgroundColorSpan(view.getResources().getColor(ResourceIds.ColorIds.colorPrimary)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(stext);
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            //去掉背景色
                            if (backgroundColorSpans.length != 0) {
                                stext.removeSpan(backgroundColorSpans[0]);
                                textView.setText(stext);
                            }
                            // A URLSpan has priority. Any other ClickableSpan runs its own onClick
                            // inside a try, and failures are only logged.
                            URLSpan[] spans = stext.getSpans(off, off, URLSpan.class);
                            if (spans.length > 0) {
                                String url = spans[0].getURL();
                                ControllerAccessor.getFunctionRouter().setNickname(url);
                            } else {
                                MLog.d("XX", "SysnotifyAdapter:超链接为空");
                                try {
                                    link[0].onClick(view);
                                } catch (Exception e) {
                                    MLog.w("XX", "SysnotifyAdapter:超链接为空:" + e.toString());
                                }
                            }
                        }
                    }
                }
            }
            // On CANCEL or UP, the first background span anywhere in the text is removed, which
            // also clears a highlight left behind when the finger moved off the link.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                BackgroundColorSpan[] backgroundColorSpans = stext.getSpans(0, text.length(), BackgroundColorSpan.class);
                //去掉背景色
                if (backgroundColorSpans.length != 0) {
                    stext.removeSpan(backgroundColorSpans[0]);
                    textView.setText(stext);
                }
            }
            return ret;
        }
    }


}
