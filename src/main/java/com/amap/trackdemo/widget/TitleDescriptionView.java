/*
 * Builds a frame view from the feature layout inflated into itself and exposes two setters that
 * write text into the title and description TextViews inside that layout.
 */
package com.amap.trackdemo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.trackdemo.ResourceIds;

public final class TitleDescriptionView extends FrameLayout {
    public TitleDescriptionView(Context context) {
        super(context);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views to this frame, which is what lets
        // the findViewById calls in the setters find the title and description views.
        inflater.inflate(ResourceIds.LayoutIds.feature, this);
    }

    public synchronized void setTitle(String title) {
        ((TextView) findViewById(ResourceIds.ViewIds.title)).setText(title);
    }

    public synchronized void setDescription(String description) {
        // A null or empty description clears the text instead of leaving the previous description
        // in place.
        if (TextUtils.isEmpty(description)) {
            ((TextView) findViewById(ResourceIds.ViewIds.description)).setText("");
        } else {
            ((TextView) findViewById(ResourceIds.ViewIds.description)).setText(description);
        }
    }
}
