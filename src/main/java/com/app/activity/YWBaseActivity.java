package com.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.adapter.NotifyMessageAdapter;
import com.app.baseproduct.ResourceIds.DrawableIds;
import com.app.baseproduct.ResourceIds.ViewIds;
import com.app.model.protocol.bean.NotifiesItemB;

/**
 * 应用页面基类。生命周期钩子顺序：
 * getPresenter → initData → onCreateContent → initView → initTitleBar → onWidgetsReady → afterCreate → onAfterCreate → initActions
 */
public class YWBaseActivity extends BaseActivity {

    protected String tag = getClass().getSimpleName();

    private ListView messageListView = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        initView(savedInstanceState);
        initTitleBar();
    }

    /**
     * 创建页面控件：子类先 setContentView 再调用 super，这里重新查找标题栏控件
     */
    protected void initView(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
    }

    /**
     * 设置标题栏，在 initView 之后调用
     */
    protected void initTitleBar() {
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        onAfterCreate();
        initActions();
    }

    protected void onAfterCreate() {
    }

    /**
     * 绑定事件、开始加载数据，在页面内容和 presenter 都创建之后调用
     */
    protected void initActions() {
    }

    /**
     * 在 setContentView 之前调用：输入法默认隐藏，弹出时调整布局
     */
    protected void prepareWindow() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 标题栏左边显示返回图标，点击关闭页面
     */
    protected void setLeftFinishIcon() {
        setLeftIcon(DrawableIds.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setLeftImage(int resId, View.OnClickListener listener) {
        setLeftIcon(resId, listener);
    }

    /**
     * 标题栏左边点击区域（view_top_left）的点击事件
     */
    protected void setLeftClickListener(View.OnClickListener listener) {
        View view = findViewById(ViewIds.view_top_left);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    protected void setTopLeftClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    protected void setRightButton(String text, View.OnClickListener listener) {
        setRightTextWithListener(text, listener);
    }

    /**
     * 在页面顶部显示一条站内消息（沉底消息），上滑或点击后移除
     */
    public void showMessage(NotifiesItemB message) {
        if (message == null || isFinishing()) {
            return;
        }
        final NotifyMessageAdapter adapter = NotifyMessageAdapter.getInstance();
        if (messageListView == null) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            messageListView = new ListView(this);
            messageListView.setDivider(null);
            content.addView(messageListView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        adapter.setActivity(this);
        adapter.setCallback(new NotifyMessageAdapter.Callback() {
            @Override
            public void onAdd() {
                messageListView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRemove() {
                if (!adapter.hasMessages()) {
                    messageListView.setVisibility(View.GONE);
                }
            }
        });
        if (messageListView.getAdapter() != adapter) {
            messageListView.setAdapter(adapter);
        }
        adapter.addMessage(message);
    }
}
