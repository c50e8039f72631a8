/*
 * Lists the user's emergency contacts page by page through ContactManagePresenter and sends a
 * one-tap alarm to them. The first page loads on every resume and on pull-to-refresh, and later
 * pages load on load-more. dataSuccess keeps the first page's list in emergencyContacts, which
 * decides what the send button does. With no contacts the button opens a hint dialog leading to
 * AddEmergencyContactsActivity; otherwise it asks the presenter to send help. Deleting a contact
 * from the adapter goes through the presenter, and success reloads from page one.
 */
package com.teldanex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.app.activity.YWBaseActivity;
import com.app.listener.DialogCallback;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.presenter.ProtocolPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teldanex.adapter.QuickPoliceAdapter;
import com.teldanex.dialog.CustomHintDialog;
import com.teldanex.main.R;
import com.teldanex.presenter.ContactManagePresenter;
import com.teldanex.view.ContactManageView;

import java.util.List;

/**
 * 文件描述：一键报警界面
 */
public class EmergencyActivity extends YWBaseActivity implements View.OnClickListener, ContactManageView {

    private XRecyclerView recyclerView;
    private View sendButton;

    private QuickPoliceAdapter contactsAdapter;
    private ContactManagePresenter contactPresenter;
    /**
     * Set only from page-1 responses. When it is null or empty, the send button prompts to add a
     * contact instead of raising the alarm.
     */
    private List<UserSimpleB> emergencyContacts;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_quick_police);
        super.initData(bundle);
        setTitle("一键报警");
        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (XRecyclerView) findViewById(R.id.rv_quick_police);
        sendButton = findViewById(R.id.fl_send_urgent_request);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        contactsAdapter = new QuickPoliceAdapter(this);
        recyclerView.setAdapter(contactsAdapter);
        contactsAdapter.setListener(new DialogCallback() {
            @Override
            public void onCallback(int code, Object obj) {
                // The adapter passes the tapped row as obj, so it must be a UserSimpleB. Its
                // mobile number identifies the contact to delete.
                String mobile = ((UserSimpleB) obj).getMobile();
                contactPresenter.deleteContact(mobile);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page one on every resume picks up contacts added on the add-contact screen
        // once the user comes back.
        contactPresenter.loadList(true);
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (contactPresenter == null) contactPresenter = new ContactManagePresenter(this);
        return contactPresenter;
    }

    @Override
    protected void onWidgetsReady() {
        super.onWidgetsReady();
        sendButton.setOnClickListener(this);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // true restarts from the first page, and false asks for the next page.
                contactPresenter.loadList(true);
            }

            @Override
            public void onLoadMore() {
                contactPresenter.loadList(false);
            }
        });
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the refresh or load-more indicator after any request. The null check covers a call
        // that comes before initData has set the view.
        if (recyclerView != null) recyclerView.reset();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_send_urgent_request) {
            if (emergencyContacts == null || emergencyContacts.size() == 0) {
                // 弹出对话框
                CustomHintDialog dialog = new CustomHintDialog(this);
                dialog.setHintText("您暂无联系人，请输入手机号添加");
                dialog.show();
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCallback(int code, Object obj) {
                        // Any dialog code leads to the add-contact screen, because the code
                        // argument is not checked.
                        goTo(AddEmergencyContactsActivity.class);
                    }
                });
            } else {
                contactPresenter.loadHelp();
            }
        }
    }

    @Override
    public void dataSuccess(UserP userP) {
        List<UserSimpleB> pageContacts = userP.getEmergency_contacts();
        // On page 1 emergencyContacts is replaced even when the page is null, which sends the
        // button back to the add-contact prompt.
        if (userP.getCurrent_page() == 1) {
            emergencyContacts = pageContacts; // 适配器把后面各页加进这个列表
        }
        if (pageContacts == null || contactsAdapter == null) return;
        if (userP.getCurrent_page() == 1) {
            // The first page goes through setItems and every later page through addItems.
            contactsAdapter.setItems(pageContacts);
        } else {
            contactsAdapter.addItems(pageContacts);
        }
    }

    @Override
    public void deleteSuccess() {
        // 重新加载
        contactPresenter.loadList(true);
    }

    @Override
    public void helpSuccess() {
        // 一键报警
        showToast("发送成功");
    }
}
