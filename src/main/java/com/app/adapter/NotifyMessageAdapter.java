/*
 * Keeps a process-wide queue of notification messages and adapts it to a list. allMessages holds
 * every pending message, and visibleMessages holds either all of them or just one, depending on
 * showAll. Each row shows a title, an avatar and a body. Tapping a row opens its client URL when
 * it has one and then removes the message, and an upward drag of at least 4 pixels also removes
 * it. Each row's tv_name view carries its message as a tag for those handlers. addMessage,
 * removeFirstMessage and removeMessage notify the weakly held callback.
 */
package com.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.YWBaseActivity;
import com.app.baseproduct.ResourceIds;
import com.app.baseproduct.ResourceIds.LayoutIds;
import com.app.baseproduct.ResourceIds.ViewIds;
import com.app.controller.ClientController;
import com.app.model.FRuntimeData;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.presenter.ImageLoadPresenter;
import com.app.util.MLog;
import com.app.widget.CircleImageView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotifyMessageAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener {
	/**
	 * A single image loader is shared by every row this adapter binds.
	 */
	private ImageLoadPresenter imageLoader = new ImageLoadPresenter(0);
	/**
	 * Weak references keep the long-lived singleton from holding an activity or callback alive.
	 */
	private WeakReference<YWBaseActivity> activityRef;
	private WeakReference<Callback> callbackRef;
	private Context context;
	/**
	 * Stores the Y coordinate of the last ACTION_DOWN, which later ACTION_MOVE events are compared
	 * against.
	 */
	private float touchStartY;
	private LayoutInflater inflater = null;
	private List<NotifiesItemB> visibleMessages = new ArrayList<NotifiesItemB>();
	private List<NotifiesItemB> allMessages = new ArrayList<NotifiesItemB>();
	private boolean showAll = false;
		
	/**
	 * The private constructor forces use of getInstance; SingletonHolder creates the instance when
	 * getInstance first touches it.
	 */
	private NotifyMessageAdapter(){}
	
	public static NotifyMessageAdapter getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	public void setActivity(YWBaseActivity activity){
		this.activityRef = new WeakReference<YWBaseActivity>(activity);
	}
	
	public boolean isShowAll(){
		return showAll;
	}
	
	public void setShowAll(boolean showAll){
		this.showAll = showAll;
	}
	
	public void setCallback(Callback callback){
		this.callbackRef = new WeakReference<Callback>(callback);
	}
	
	/**
	 * With showAll false, the visible list is reset to the new message alone. For example, after
	 * adding A, B and C, allMessages is [A, B, C] and only C is visible.
	 */
	public void addMessage(NotifiesItemB message){
		allMessages.add(message);
		visibleMessages.clear();
		if(showAll){
			visibleMessages.addAll(allMessages);
		}else{
			visibleMessages.add(message);
		}
		// callbackRef is dereferenced directly, so setCallback must have been called before any
		// add.
		if(callbackRef.get() != null)
			callbackRef.get().onAdd();
		notifyDataSetChanged();
	}
	
	public boolean hasMessages(){
		return allMessages.size()>0;
	}
	
	public String getFirstToUserId(){
		if(allMessages.size() > 0)
			return allMessages.get(0).getToUserId();
		return "";
	}
	
	public void removeFirstMessage(){
		if(visibleMessages.size() > 0){
			// The first visible message is removed from both lists. With showAll false this is the
			// single shown message. The callback is still told when nothing was visible.
			NotifiesItemB remove = visibleMessages.remove(0);
			allMessages.remove(remove);
		}
		if(callbackRef.get() != null){
			callbackRef.get().onRemove();
		}
		notifyDataSetChanged();
	}
	
	public void showAllMessages(){
		visibleMessages.clear();
		visibleMessages.addAll(allMessages);
		notifyDataSetChanged();
		showAll = true;
	}
	
	public void showLatestMessage(){
		visibleMessages.clear();
		// Shows only the newest message; allMessages must not be empty, or get(-1) throws.
		visibleMessages.add(allMessages.get(allMessages.size()-1));
		notifyDataSetChanged();
		showAll = false;
	}
	
	public void removeLastMessage(){
		if(visibleMessages.size() > 0){
			NotifiesItemB remove = visibleMessages.remove(visibleMessages.size()-1);
			allMessages.remove(remove);
		}
		notifyDataSetChanged();
	}
	
	public void removeMessage(NotifiesItemB message){
		allMessages.remove(message);
		visibleMessages.remove(message);
		// When removing the shown message leaves nothing visible but others remain, the oldest
		// pending message is shown next. For example, with all [A, B, C] and C visible, removing C
		// leaves all [A, B] with A visible.
		if(visibleMessages.size() <= 0 && allMessages.size() > 0){
			visibleMessages.add(allMessages.get(0));
		}
		if(callbackRef.get() != null)
			callbackRef.get().onRemove();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return visibleMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs shift whenever messages are removed.
		return position;
	}

	@Override
	public void onClick(View v) {
		TextView cName = (TextView) v.findViewById(ViewIds.tv_name);
		// The clicked view is the row root registered in getView, so tv_name is found beneath it
		// and its tag holds the bound message.
		NotifiesItemB remove = (NotifiesItemB) cName.getTag();
		Gson gson = new Gson();
		MLog.i("wzc", "msg:"+gson.toJson(remove));
		if (remove != null) {
			// The row is disabled while the click is handled and re-enabled here only after a
			// client URL is opened; getView enables it again on the next bind.
			v.setEnabled(false);
					if(!TextUtils.isEmpty(remove.getClient_url()))
					{
						ClientController.getInstance().openClientUrl(remove.getClient_url());
					 	v.setEnabled(true);
					}
					else
					{
						 if(FRuntimeData.getInstance().isClickMessage())
			                {
			                   if(!TextUtils.isEmpty(remove.getToUserId()))
			                   {
			                   }

			                }
					}

			removeMessage(remove);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch(event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            touchStartY = event.getY();
	            return false;
	        case MotionEvent.ACTION_MOVE:
	            float currentY = event.getY();
	            // Y decreases upward, so a difference of 4 or more means an upward drag; returning
	            // true consumes the move.
	            if(touchStartY - currentY >= 4) {
	            	TextView cName = (TextView) v.findViewById(ViewIds.tv_name);
	                NotifiesItemB remove = (NotifiesItemB) cName.getTag();
	                if(remove != null){
	                	removeMessage(remove);
	                }
	                return true;
	            }
	    }
	    return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyMessageAdapter.ViewHolder2 viewHolder = null;
		// The first row created under a YWBaseActivity context sets the weak reference when none
		// is held.
		if (parent.getContext() instanceof YWBaseActivity && activityRef.get() == null) {
			setActivity((YWBaseActivity)parent.getContext());
		}
		// Without a live activity, the row is returned with a null tag, so it is never reused as a
		// bound row.
		if(activityRef.get() == null){
			//Activity已释放，返回空条目
			if (convertView == null) {
				convertView = this.inflater.inflate(LayoutIds.item_layout_message, parent, false);				
			}
			convertView.setTag(null);
			return convertView;
		}
		// The inflater is built once from the activity and kept for later calls.
		if(inflater == null)
			inflater = LayoutInflater.from(activityRef.get());
		NotifiesItemB message = visibleMessages.get(position);
		// A null tag marks a row that has no holder, including rows returned while no activity was
		// held, so a fresh row is inflated.
		if(convertView == null || convertView.getTag() == null){
			convertView = this.inflater.inflate(LayoutIds.item_layout_message, parent, false);
			convertView.setTag(null);
			viewHolder = new NotifyMessageAdapter.ViewHolder2();
			viewHolder.bodyView = (TextView) convertView.findViewById(ViewIds.txt_body);
			viewHolder.nameView = (TextView) convertView.findViewById(ViewIds.tv_name);
			viewHolder.headView = (CircleImageView) convertView
					.findViewById(ViewIds.img_head);
			viewHolder.submitView = (TextView) convertView
					.findViewById(ViewIds.tv_submit);
			viewHolder.descView = (TextView) convertView
					.findViewById(ViewIds.tv_des);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (NotifyMessageAdapter.ViewHolder2)convertView.getTag();
		if(!TextUtils.isEmpty(message.getTitle())){
			viewHolder.nameView.setText(""+message.getTitle());
		}
		if(!TextUtils.isEmpty(message.getImage_url())){
			// image_url takes priority over icon_url; when both are empty, no image is loaded.
			imageLoader.displayImage(message.getImage_url(),viewHolder.headView);
		}
		else if(!TextUtils.isEmpty(message.getIcon_url())){
			imageLoader.displayImage(message.getIcon_url(), viewHolder.headView);
		}
		if(!TextUtils.isEmpty(message.getMessageType()))
		{

			// A message type produces an HTML body: "对你发起", then the type in colour #FF3B85, then
			// "邀请", rendered with Html.fromHtml. Without a type, the plain body is shown.
			StringBuffer stringBuffer=new StringBuffer();
			stringBuffer.append("对你发起");
			stringBuffer.append("<font color='#FF3B85'>");
			stringBuffer.append(message.getMessageType());
			stringBuffer.append("</font>");
			stringBuffer.append("邀请");
			viewHolder.bodyView.setText(Html.fromHtml(stringBuffer.toString()));
		}
		else
		{
			viewHolder.bodyView.setText(""+message.getBody());
		}
		viewHolder.descView.setVisibility(View.GONE);
		viewHolder.submitView.setVisibility(View.GONE);
		View rootView = convertView.findViewById(ResourceIds.ViewIds.layout_root);
		// The tag is set on every bind, so the click and touch handlers always read the message
		// currently shown in the row.
		viewHolder.nameView.setTag(message);
		rootView.setEnabled(true);
		rootView.setOnClickListener(this);
		rootView.setOnTouchListener(this);
		return convertView;
	}
	
	private static class SingletonHolder {
        static final NotifyMessageAdapter INSTANCE = new NotifyMessageAdapter();
    }
	
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder2 {
		private TextView bodyView;
		private TextView nameView, descView, submitView;
		private CircleImageView headView;
	}
	
	public interface Callback{
		void onAdd();
		void onRemove();
	}

}
