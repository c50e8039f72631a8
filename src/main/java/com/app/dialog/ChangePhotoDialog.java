/*
 * A three-choice photo-source dialog built on BaseDialog. The album and take-photo rows report a
 * choice code to a DialogCallback and then close the dialog. The cancel row only closes it.
 */
package com.app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.ResourceIds;
import com.app.listener.DialogCallback;

public class ChangePhotoDialog extends BaseDialog {
    TextView albumText;
    TextView takePhotoText;
    TextView cancelText;
    /**
     * Optional. While it is null, the album and take-photo rows ignore clicks and the dialog stays
     * open.
     */
    private DialogCallback listener;
    public ChangePhotoDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Finds the three rows in the layout from getLayoutId and wires them. The callback codes are 1
     * for album and 2 for take photo, always with null data, and the dialog is cancelled only
     * after the callback returns.
     */
    @Override
    protected void initViews() {
        albumText=findViewById(ResourceIds.ViewIds.tv_change_photo_album);
        takePhotoText=findViewById(ResourceIds.ViewIds.tv_change_photo_take);
        cancelText=findViewById(ResourceIds.ViewIds.tv_change_photo_cancel);
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(listener!=null)
               {
                   listener.onCallback(1,null);
                   cancel();
               }
            }
        });
        takePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                {
                    listener.onCallback(2,null);
                    cancel();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutIds.dialog_change_photo_layout;
    }
    public void setOnPhotoSelectedListener(DialogCallback listener)
    {
        this.listener=listener;
    }
}
