/*
 * Collects a phone number, typed or picked from contacts, and submits it as an emergency contact
 * through FeedbackPresenter. initData sets the layout and finds the views, and onWidgetsReady then
 * wires the confirm button. A click cleans the input and passes it to the presenter, whose
 * dataSuccess callback shows a toast and closes the screen. onActivityResult handles request code
 * 0 by reading the picked contact with readContactFromUri and filling the input, dropping a
 * leading +86.
 */
package com.teldanex.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.teldanex.main.R;
import com.teldanex.presenter.FeedbackPresenter;
import com.teldanex.view.FeedbackView;

public class AddEmergencyContactsActivity extends YWBaseActivity implements  View.OnClickListener, FeedbackView {

    private FeedbackPresenter presenter;
    private EditText contactInput;
    private TextView confirmAddButton;


    @Override
    protected void initData(Bundle bundle) {
        // The layout is set first so the findViewById calls below find the inflated views.
        setContentView(R.layout.activity_add_emergency_contacts);
        super.initData(bundle);

        setLeftIcon(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitle("添加紧急联系人");
        confirmAddButton = (TextView) findViewById(R.id.tv_confirm_add_contacts);
        contactInput = (EditText) findViewById(R.id.et_emergency_contact);
    }

    @Override
    protected void onWidgetsReady() {
        super.onWidgetsReady();

        confirmAddButton.setOnClickListener(this);

    }

    /**
     * Creates the presenter on the first call and returns the same instance afterwards; onClick
     * uses the field directly.
     */
    @Override
    public FeedbackPresenter getPresenter() {
        if (presenter == null) {
            presenter = new FeedbackPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm_add_contacts) {
            String number = contactInput.getText().toString();
            // Empty input stops here with a prompt to enter a phone number. Input of only spaces
            // passes this check and becomes an empty string after the cleanup below.
            if (TextUtils.isEmpty(number)) {
                showToast("请输入手机号");
                return;
            }
            // replaceAll removes every space, not only those at the ends, so "138 0000 0000" is
            // sent as "13800000000".
            number = number.trim().replaceAll(" ", "");
            presenter.addEmergencyContact(number);
        }
    }


    /**
     * 根据Uri读取联系人Name和Number
     */
    private String[] readContactFromUri(Uri contactUri) {
        // Index 0 gets the display name and index 1 the first phone number found for the contact.
        // Index 1 stays null when the contact has no phone rows, and the method returns null only
        // when the first query returns no cursor.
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
            // The second query reads phone data rows matched by the _ID from the picked contact's
            // row; only the first row's number is kept.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. A pick that returns no Intent ends here.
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
            // Example: "+8613800000000" (14 chars) becomes "13800000000". A number without the +86
            // prefix, or one of 11 chars or fewer, is set unchanged.
            if (number.startsWith("+86") && number.length() > 11) {
                number = number.substring(3, number.length());
                contactInput.setText(number);
            } else {
                contactInput.setText(number);
            }
        }
    }


    @Override
    public void dataSuccess() {
        showToast("添加成功");
        finish();
    }
}
