/*
 * A text span that draws its text bold, without underline and in the app's main color. On tap it
 * forwards its stored target, plus an optional argument, to the action handler from
 * ControllerAccessor.
 */
package com.app.widget;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.baseproduct.ResourceIds;
import com.app.controller.ControllerAccessor;
import com.app.model.RuntimeData;

public class ClickableLinkSpan extends ClickableSpan {

    private String target = "";
    private String argument;

    public ClickableLinkSpan(String target) {
        this.target = target;
    }

    public ClickableLinkSpan(String target,String argument) {
        this.target = target;
        this.argument = argument;
    }



    @Override
	public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // When RuntimeData has no context yet, the color set by the superclass call stays in
        // place.
        if (RuntimeData.getInstance().getContext() != null){
            ds.setColor(RuntimeData.getInstance().getContext().getResources().getColor(ResourceIds.ColorIds.mainColor));
        }
		ds.setUnderlineText(false);
		ds.setFakeBoldText(true);
	}

	@Override
	public void onClick(View widget) {
        // A null or empty argument selects the one-argument handler call; any other value is
        // passed alongside the target.
        if (TextUtils.isEmpty(argument)){
            ControllerAccessor.getActionHandler().handleAction(target);
        }else {
            ControllerAccessor.getActionHandler().handleActionWithArg(target,argument);
        }

	}

}
