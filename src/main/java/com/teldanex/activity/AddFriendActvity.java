/*
 * Lets the user enter or pick a phone number, check whether it can be added as someone they care
 * about, then add it or send an invite by sharing. When the field reaches 11 characters,
 * AddFriendPresenter.checkMobile runs, and the answer comes back through checkMobile(UserP), which
 * shows or hides the add button, invite layout and status layout by status code. The address-book
 * button gets contact and phone-state permissions if needed, then opens the system picker with
 * request code 0, and onActivityResult writes the number into the field. Share clicks load share
 * info that getShareinfoSuccess hands to ThirdManager.
 */
package com.teldanex.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.activity.YWBaseActivity;
import com.app.controller.ControllerAccessor;
import com.app.model.RuntimeData;
import com.app.model.protocol.ProductChannelsP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.presenter.ProtocolPresenter;
import com.app.ui.ToastHelper;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.umeng.loginshare.ShareListener;
import com.umeng.loginshare.ThirdManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldanex.main.R;
import com.teldanex.presenter.AddFriendPresenter;
import com.teldanex.view.AddFriendView;

public class AddFriendActvity extends YWBaseActivity implements View.OnClickListener, AddFriendView {
    private AddFriendPresenter presenter;
    private EditText numberInput;
    private View checkNowLayout;
    private TextView errorText;
    private View errorInviteLayout;
    private TextView addErrorHint, addressBookButton, addFriendButton;
    private TextView phoneNumberText;
    private View addFromWxLayout;
    private ImageView headerImage;
    private TextView contentTipsText;


    @Override
    protected void initData(Bundle bundle) {
        prepareWindow();
        setContentView(R.layout.activity_addfriend);
        super.initData(bundle);
        initViews();
    }

    /**
     * Creates the presenter once and reuses it; click handlers and the text watcher use the field
     * directly.
     */
    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter == null) {
            presenter = new AddFriendPresenter(this);
        }
        return presenter;
    }

    private void initViews() {
        setTitle("添加关心的人");
        errorText = (TextView) findViewById(R.id.tv_error);
        setLeftIcon(R.drawable.icon_back_white_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorInviteLayout = findViewById(R.id.layout_error_invite_user);
        addFromWxLayout = findViewById(R.id.layout_add_from_wx);
        checkNowLayout = findViewById(R.id.layout_check_now);
        numberInput = (EditText) findViewById(R.id.edt_number);
        addressBookButton = (TextView) findViewById(R.id.tv_address_book);
        addFriendButton = (TextView) findViewById(R.id.tv_add_friend);
        addErrorHint = (TextView) findViewById(R.id.tv_add_error_hint);
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        contentTipsText = (TextView) findViewById(R.id.tvContentTips);
        addressBookButton.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);
        addFromWxLayout.setOnClickListener(this);
        errorInviteLayout.setOnClickListener(this);
        checkNowLayout.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Exactly 11 characters starts a request and a server check, and requestDataFinish
            // hides the progress again. Any other length hides the add button and status layout,
            // so the result for an earlier number does not stay on screen.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 11) {
                    startRequestData();
                    presenter.checkMobile(editable.toString());
                } else {
                    addFriendButton.setVisibility(View.GONE);
                    checkNowLayout.setVisibility(View.GONE);
                }
            }
        });
        ControllerAccessor.getAppHolder().getUserDetail();
        // The extra hint and the WEIXIN entry are shown only when RuntimeData reports
        // isCheckVersion as false.
        if (!RuntimeData.getInstance().isCheckVersion()) {
            findViewById(R.id.tv_other_hint).setVisibility(View.VISIBLE);
            addFromWxLayout.setVisibility(View.VISIBLE);
        }

        // If MMKV holds a cached ProductChannelsP JSON string, its friend_tip replaces the tip
        // text. With no cached value, or an empty friend_tip, the layout's default text stays.
        String json = MMKV.defaultMMKV().getString("ProductChannelsP", "");
        if (!TextUtils.isEmpty(json)) {
            ProductChannelsP productChannelsP = new Gson().fromJson(json, ProductChannelsP.class);
            if (!TextUtils.isEmpty(productChannelsP.getFriend_tip())) {
                contentTipsText.setText(productChannelsP.getFriend_tip());
            }
        }
    }

    @Override
    public void onClick(View v) {
        ControllerAccessor.getAppHolder().getUserDetail();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_add_from_wx:
            // The WEIXIN entry and the invite layout both load share info; the result arrives in
            // getShareinfoSuccess.
            case R.id.layout_error_invite_user:
                presenter.loadShareInfo();
                break;
            case R.id.layout_check_now:
                ControllerAccessor.getFunctionRouter().onReset();
                break;
            case R.id.tv_add_friend:
                presenter.addFriend();
                break;
            case R.id.tv_address_book:
                // On API 23 and above, runtime permissions are checked: 0 from checkSelfPermission
                // is PackageManager.PERMISSION_GRANTED. If either permission is missing, both are
                // requested. Below 23 the picker opens directly.
                if (Build.VERSION.SDK_INT > 22) {
                    int state = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                    int state2 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    if (state != 0 || state2 != 0) {
                        // The callback is set before the request is made, so it is in place when
                        // the grant or denial comes back. A denial only shows a toast.
                        setOnRequestPermissionInterface(new CoreActivity.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // 打开系统联系人界面
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                // Request code 0 is the one onActivityResult matches to read the
                                // picked contact.
                                startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onDenied() {
                                showToast("请先开启权限");
                            }
                        });
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, 200);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Setting the text below fires the TextWatcher, so a cleaned number of exactly 11
        // characters starts the mobile check right away.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String[] contactArray = readContactFromUri(uri);
            if (contactArray == null || contactArray[1] == null) {
                return;
            }
            String number = contactArray[1];
            number = number.replaceAll(" ", "");
            // Example: "+86 138 0000 0000" loses its spaces, giving 14 chars, then loses "+86",
            // giving "13800000000". That fills the field and triggers the check.
            if (number.startsWith("+86") && number.length() > 11) {
                number = number.substring(3, number.length());
                numberInput.setText(number);
            } else {
                numberInput.setText(number);
            }
        }
    }


    /**
     * 根据Uri读取联系人Name和Number
     */
    private String[] readContactFromUri(Uri contactUri) {
        // Returns the name at index 0 and the first phone number at index 1; index 1 is null when
        // no phone row matches. Returns null only if the contact query gives no cursor.
        String[] contactArray = new String[2];

        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contactUri, null, null, null, null);
        if (cursor != null) {
            //取得联系人名字
            cursor.moveToFirst();
            int nameFieldColumnIndex = cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactArray[0] = cursor.getString(nameFieldColumnIndex);//联系人姓名

            //取得电话号码
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched by the contact _ID taken from the picked row.
            Cursor phones = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    contactArray[1] = phones.getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phones.close();
            }
            cursor.close();
            return contactArray;
        }
        return null;
    }


    /**
     * First hides the invite and status layouts, then applies the error reason, then the status. A
     * status branch can undo what the error block set. Status 3 shows "已添加" with an unclickable
     * status layout and no add button. Status 2 shows only the add button, and status 1 shows only
     * the invite layout. Status 5 makes the status layout clickable, so a click calls onReset, but
     * it is visible only if an error reason was set. Any other code keeps only the error block's
     * changes.
     */
    @Override
    public void checkMobile(UserP user) {
        errorInviteLayout.setVisibility(View.GONE);
        checkNowLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(user.getError_reason())){
            checkNowLayout.setVisibility(View.VISIBLE);
            errorText.setText(user.getError_reason());
            checkNowLayout.setClickable(false);
            phoneNumberText.setText(numberInput.getText().toString());
        }

        if (user.getStatus() == 3) {
            phoneNumberText.setText(numberInput.getText().toString());
            checkNowLayout.setVisibility(View.VISIBLE);
            errorText.setText("已添加");
            checkNowLayout.setClickable(false);
            addFriendButton.setVisibility(View.GONE);
        } else if (user.getStatus() == 2) {
            addFriendButton.setVisibility(View.VISIBLE);
            checkNowLayout.setVisibility(View.GONE);
        } else if (user.getStatus() == 1) {
            errorInviteLayout.setVisibility(View.VISIBLE);
            addFriendButton.setVisibility(View.GONE);
            checkNowLayout.setVisibility(View.GONE);
        } else if (user.getStatus() == 5) {
            phoneNumberText.setText(numberInput.getText().toString());
            checkNowLayout.setClickable(true);
        }
    }

    /**
     * Ends the progress shown while a request such as the mobile check was running.
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    /**
     * If the WEIXIN app is not installed, a centered toast is shown and nothing is shared.
     * Otherwise ThirdManager shares p, and each type, code and status report is passed to the
     * presenter.
     */
    @Override
    public void getShareinfoSuccess(final ShareDetailsP p) {
        if (!ThirdManager.getInstance().installApp(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastHelper.getInstance().showCentered(getActivity(), "请先安装此app!");
            return;
        }
        ThirdManager.getInstance().shareInfo(getActivity(), SHARE_MEDIA.WEIXIN, p, new ShareListener() {
            @Override
            public void shareReport(int type, int code, int status) {
                presenter.reportShareResult(type, code, status);
            }
        });
    }

    /**
     * The add button stays hidden until a new 11-character check shows it again.
     */
    @Override
    public void addFrendSuccess() {
        addFriendButton.setVisibility(View.GONE);
    }
}
