package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.presenter.ProtocolPresenter;
import com.app.view.DataView;

/**
 * 自带 presenter 的页面组件。宿主（Activity/Fragment）转发生命周期和按键事件，
 * 并把 getPresenter() 作为自己的 presenter。
 * 初始化顺序：setWidgetView → getPresenter → 创建内容 → 绑定监听 → 加载内容。
 */
public abstract class CoreWidget extends FrameLayout {

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setWidgetView(DataView view);

    public abstract ProtocolPresenter getPresenter();

    /**
     * 把布局填充到组件中
     */
    protected void setContentView(int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    public void initWidget(DataView view) {
        setWidgetView(view);
        getPresenter();
        initViews();
        setupClients();
        loadPageContent();
    }

    public void init(DataView view) {
        initWidget(view);
    }

    /** 创建内容 */
    protected void initViews() {
        initWebView();
    }

    protected void initWebView() {
    }

    /** 绑定监听 */
    protected void setupClients() {
        bindListeners();
    }

    protected void bindListeners() {
    }

    /** 加载内容 */
    protected void loadPageContent() {
        loadInitialUrl();
    }

    protected void loadInitialUrl() {
        loadForm();
    }

    protected void loadForm() {
    }

    /** 宿主把启动它的 Intent 交给组件 */
    public void handleIntent(Intent intent) {
    }

    public void onInit(Intent intent) {
        handleIntent(intent);
    }

    public void initWidget(Intent intent) {
        handleIntent(intent);
    }

    public void onNewIntent(Intent intent) {
    }

    /** 取消当前的进度请求 */
    public void onCancel() {
    }

    public void onCancelProgress() {
        onCancel();
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }

    public void destroy() {
        onDestroyView();
    }
}
