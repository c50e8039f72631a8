/*
 * Shows a dialog with three tappable areas for adding contacts, built on BaseDialog, which takes
 * its layout from getLayoutId and binds views in initViews. Two of the areas close the dialog with
 * cancel and then open a screen through the function router. The third area only dismisses the
 * dialog.
 */
package com.teldanex.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.app.controller.ControllerAccessor;
import com.app.dialog.BaseDialog;
import com.teldanex.activity.AddEmergencyContactsActivity;
import com.teldanex.activity.AttentionActivity;
import com.teldanex.main.R;

/**
 * @Description 添加联系人弹出框
 */
public class AddContactsDialog extends BaseDialog {

    private FrameLayout followingLayout;
    private FrameLayout inputNumberLayout;
    private FrameLayout addContactsLayout;

    public AddContactsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Every id here must exist in dialog_add_contacts; a missing one makes findViewById return
        // null, and the setOnClickListener call below would then throw a NullPointerException.
        followingLayout = findViewById(R.id.fl_select_following_list);
        inputNumberLayout = findViewById(R.id.fl_select_input_number);
        addContactsLayout = findViewById(R.id.fl_add_contacts);
        followingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs before the new screen starts, so the dialog is already closed when
                // the activity opens; unlike dismiss, cancel also notifies any cancel listener set
                // on the dialog.
                cancel();
                ControllerAccessor.getFunctionRouter().startActivity(AttentionActivity.class);
            }
        });
        inputNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                ControllerAccessor.getFunctionRouter().startActivity(AddEmergencyContactsActivity.class);
            }
        });
        addContactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without notifying a cancel listener and without opening any
                // screen.
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_contacts;
    }
}
