/*
 * Builds and shows full-screen modal dialogs from one shared instance: an opening-time chooser, a
 * wheel picker, two-button and one-button prompts, an image prompt with a copy button, an
 * invitation-card share/save sheet and a base64 QR code view. Most show methods take the activity
 * from RuntimeData and return early if it is finishing. They then inflate a layout into a Dialog
 * with the shared dialog style, wire click handlers and stretch the window to the display size.
 * Dialogs that report results read the single listener field at click time. The opening-time and
 * wheel dialogs keep their working state in instance fields shared across calls.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.SimpleCoreActivity;
import com.app.baseproduct.ResourceIds;
import com.app.controller.DataCallback;
import com.app.image.ColorTransform;
import com.app.model.RuntimeData;
import com.app.presenter.ImageLoadPresenter;
import com.app.ui.ToastHelper;
import com.app.util.FileUtil;
import com.app.util.Util;
import com.app.utils.BaseUtils;
import com.app.utils.DateUtil;
import com.app.views.PickerDialogs;
import com.app.views.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DialogManager {

	/**
	 * Created lazily by getInstance. The constructor is also public, so calling it directly gives
	 * a separate instance.
	 */
	private static DialogManager instance;
	//开课上传文件开课时间
	public String date = "";
	/**
	 * Together with date, holds the chosen opening time. The OK handler joins date and time with a
	 * single space and parses the result with DateUtil.parseDateTime.
	 */
	public String time = "";
	/**
	 * Shared by all instances and created only in getInstance, so showWithdrawalsDialog relies on
	 * getInstance having run at least once before it loads an image.
	 */
	private static ImageLoadPresenter imageLoader;
	/**
	 * Zero-padded two-digit parts written by setTimeFields and used to build the default date and
	 * time text.
	 */
	String minute = "";
	String month = "";
	String hour = "";
	String day = "";
	/**
	 * Epoch seconds captured when the opening-time dialog opens. The OK check measures the chosen
	 * time against this value, not against the moment of the tap.
	 */
	long nowSeconds = 0;
	public boolean cancelable = true;
	public DialogManager() {
	}

	/**
	 * Creates the instance and the shared image loader on first use. Later calls return the same
	 * objects.
	 */
	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		if(imageLoader==null){
            imageLoader = new ImageLoadPresenter(-1);
        }
		return instance;
	}

	/**
	 * One listener serves all dialogs. Handlers read it when clicked, so replacing it while a
	 * dialog is open sends that dialog's result to the new listener.
	 */
	public OnDialogResultListener listener;
	public void setListener(OnDialogResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the opening-time chooser, prefilled with date and time when both are non-empty,
	 * otherwise with the current time plus 11 minutes.
	 */
	public void showOpeningTimeDialog(boolean cancelable,String date,String time){
		this.cancelable = cancelable;
		final Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
		if(currentActivity.isFinishing()){
			return;
		}
		this.date = date;
		this.time = time;
		final Dialog dialog = new Dialog(currentActivity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(currentActivity, ResourceIds.LayoutIds.loyout_dialog_opening_time, null);
		dialog.setContentView(layout);
		ImageView cancel=(ImageView) layout.findViewById(ResourceIds.ViewIds.image_dialog_time_cancel);
		TextView makeAn=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_time_make_an_appointment);
		TextView reminder=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_remind);
		reminder.setText(Html.fromHtml(
				"<font color=#FF666666>开课时间需晚于当前时间10分钟,用于上传课件<font/>" +
						"<font color=#FF4500>(可修改三次)<font/>"));
		final TextView dateText=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_time_date);
		final TextView minuteText=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_time_minute);
		TextView ok=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_time_ok);
		nowSeconds =Calendar.getInstance().getTimeInMillis()/1000;
		Calendar calendar = Calendar.getInstance();
		// The default is 11 minutes ahead while the rule is 10 because the default drops seconds.
		// If the dialog opens at 14:00:59, the default 14:11 is still 601 seconds ahead. The
		// lenient Calendar rolls over, so 23:55 on a month's last day becomes 00:06 on the first
		// of the next month.
		calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)+11);
		int year =calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH)+1;
		int day= calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute= calendar.get(Calendar.MINUTE);

		setTimeFields(minute, month, hour, day);
		makeAn.setSelected(true);
		// Both values must be non-empty to be used. If only one is given, both fields are replaced
		// by the computed default.
		if(!TextUtils.isEmpty(date)&&!TextUtils.isEmpty(time)){
			dateText.setText(date);
			minuteText.setText(time);
		}else {
			// Uses the padded fields from setTimeFields, so month 3 and day 7 appear as -03-07,
			// and 9:05 appears as 09:05.
			dateText.setText(year + "-" +this.month + "-" + this.day);
			minuteText.setText(this.hour + ":" + this.minute);
			this.date = year + "-" +this.month + "-" + this.day;
			this.time = this.hour + ":" + this.minute;
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// Picking a date opens the time picker straight away. An empty result from either picker
		// leaves the current text and field unchanged.
		dateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PickerDialogs.showDatePicker(currentActivity, new HashMap<>(), new DataCallback() {
					@Override
					public void dataCallback(Object data) {
						onDateSelected((String)data);
					}
					public void onDateSelected(String date) {
						super.dataCallback(date);
						if(!TextUtils.isEmpty(date)){
							dateText.setText(date);
							DialogManager.this.date = date;

							PickerDialogs.showTimePicker(currentActivity, new HashMap<>(), new DataCallback() {
								@Override
								public void dataCallback(Object data) {
									onTimeSelected((String)data);
								}

								public void onTimeSelected(String time) {
									super.dataCallback(time);
									if(!TextUtils.isEmpty(time)){
										minuteText.setText(time);
										DialogManager.this.time = time;
									}
								}
							});
						}
					}
				});
			}
		});
		// Changes only the time part; the date stays as it is.
		minuteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PickerDialogs.showTimePicker(currentActivity, new HashMap<>(), new DataCallback() {
					@Override
					public void dataCallback(Object data) {
						onTimeSelected((String)data);
					}

					public void onTimeSelected(String time) {
						super.dataCallback(time);
						if(!TextUtils.isEmpty(time)){
							minuteText.setText(time);
							DialogManager.this.time = time;
						}
					}
				});
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Difference in seconds between the chosen date-time and nowSeconds. For example,
                // a time chosen 9 minutes after opening gives 540.
                long difference = DateUtil.toUnixSeconds(DateUtil.parseDateTime(DialogManager.this.date + " "+DialogManager.this.time)).intValue() - nowSeconds;
                // Below 600 seconds, including any time in the past, the dialog stays open and the
                // listener gets an empty string. Otherwise the dialog closes and the listener gets
                // the date and time joined by a space.
                if(difference<10*60){
					if(DialogManager.this.listener!=null){
						DialogManager.this.listener.onPositive("");
					}
				}else{
					dialog.cancel();
					if(DialogManager.this.listener!=null){
						listener.onPositive(DialogManager.this.date + " "+DialogManager.this.time);
					}
				}

			}
		});

		// Once the dialog is shown, its window is stretched to the full display width and height,
		// as in the other dialogs here.
		dialog.show();
		Display display =currentActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Pads each value below 10 with a leading zero, so 5 becomes 05 and 12 stays 12. The argument
	 * order is minute, month, hour, day.
	 */
	private void setTimeFields(int minute,int month,int hour,int day){
		this.minute = minute<10?"0"+minute:String.valueOf(minute);
		this.month = month<10?"0"+month:String.valueOf(month);
		this.hour = hour<10?"0"+hour:String.valueOf(hour);
		this.day = day<10?"0"+day:String.valueOf(day);
	}


	/**
	 * Converts each int to its decimal string, so {15, 30} becomes 15 and 30. The index and title
	 * are passed through unchanged.
	 */
	public void showWheelPickerFromArray(int[] list,int index,String content){
		List<String> lists=new ArrayList<String>();
		for (int item:list) {
			lists.add(item+"");
		}
		showWheelPicker(lists,index,content);
	}

	/**
	 * Index reported by the wheel, kept on the instance between the show call and the button taps.
	 */
	private int selectedIndex;

	/**
	 * Shows a single-column wheel. Both buttons close it and report selectedIndex boxed as an
	 * Integer: OK through onPositive and cancel through onNegative.
	 */
	public void showWheelPicker(List<String> list,int index,String content){
		if(list.size()<=0){//不设置item无法调起picker
			return;
		}
		// An out-of-range index falls back to 0, so with three items an index of 5 or -1 stores 0.
		if(index>=0&&index<=list.size()-1){
			selectedIndex = index;
		}else{
			selectedIndex = 0;
		}
		final Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
		if(currentActivity.isFinishing()){
			return;
		}
		final Dialog dialog = new Dialog(currentActivity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(currentActivity, ResourceIds.LayoutIds.weex_dialog_wxpick, null);
		dialog.setContentView(layout);
		TextView cancel=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_cancel);
		TextView ok=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_ok);
		TextView title=(TextView)layout.findViewById(ResourceIds.ViewIds.text_title);
		WheelView wheelview=(WheelView)layout.findViewById(ResourceIds.ViewIds.wxpick_wheelview);

		if(!"".equals(content)){
			title.setText(content);
		}else{
			title.setText("");
		}
      	wheelview.setOffset(1);
		wheelview.setSeletion(index);
		wheelview.setItems(list);
		wheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onItemSelected(int position, String item) {
				// Subtracts one from the reported position before storing it, in step with the
				// offset of 1 set above.
				selectedIndex = position-1;
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(DialogManager.this.listener!=null){
					// Cancel also reports the current index, so the listener tells the two buttons
					// apart only by which method is called.
					listener.onNegative(selectedIndex);
				}
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(DialogManager.this.listener!=null){
					listener.onPositive(selectedIndex);
				}
			}
		});
		dialog.show();
		Display display =currentActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}



	/**
	 * Two-button prompt on the current activity. The left button calls onPositive(null) and the
	 * right button calls onNegative(null), each after cancelling the dialog.
	 */
	public void showCurrencyDialog(String dialogString, String LeftStr, String RightStr) {

		final Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
		if(currentActivity.isFinishing()){
			return;
		}

		final Dialog dialog = new Dialog(currentActivity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(currentActivity, ResourceIds.LayoutIds.layout_dialog_currency, null);

		dialog.setContentView(layout);
		TextView Left=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_bnt_left);
		TextView Right=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_bnt_right);
		TextView dialogText=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_context);


		dialogText.setText(dialogString);
		Left.setText(LeftStr);
		Right.setText(RightStr);

		Left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(listener!=null)
					listener.onPositive(null);
			}
		});
		Right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(listener!=null)
					listener.onNegative(null);
			}
		});
		dialog.show();
		Display display =currentActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}

	//听课记录
	public void showListenHistoryDialog(String dialogString,String RightStr) {
		// Single-button variant. Its only button cancels the dialog and calls onNegative(null);
		// onPositive is never called here.
		final Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
		if(currentActivity.isFinishing()){
			return;
		}

		final Dialog dialog = new Dialog(currentActivity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(currentActivity, ResourceIds.LayoutIds.layout_dialog_listen_history, null);


		dialog.setContentView(layout);

		TextView Right=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_bnt_right);
		TextView dialogText=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_context);


		dialogText.setText(dialogString);
		Right.setText(RightStr);

		Right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(listener!=null)
					listener.onNegative(null);
			}
		});
		dialog.show();
		Display display =currentActivity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}
	/**
	 * Same as showCurrencyDialog but on the given activity and without the isFinishing check, so
	 * the caller must pass an activity that can still show a dialog.
	 */
	public void showCurrencyDialogIn(Activity activity, String dialogString, String LeftStr, String RightStr) {

		final Dialog dialog = new Dialog(activity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(activity, ResourceIds.LayoutIds.layout_dialog_currency, null);

		dialog.setContentView(layout);
		TextView Left=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_bnt_left);
		TextView Right=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_bnt_right);
		TextView dialogText=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_currency_context);


		dialogText.setText(dialogString);
		Left.setText(LeftStr);
		Right.setText(RightStr);

		Left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(listener!=null)
					listener.onPositive(null);
			}
		});
		Right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(listener!=null)
					listener.onNegative(null);
			}
		});
		dialog.show();
		Display display =activity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Shows an image, a title built around getTitelWx and a copy button that puts text on the
	 * clipboard. The image and title are set only when their arguments are non-empty; otherwise
	 * the layout's own content stays.
	 */
	public void showWithdrawalsDialog(String image,String text,String getTitelWx) {
		final Activity activity = RuntimeData.getInstance().getCurrentActivity();
		if(activity.isFinishing()){
			return;
		}

		final Dialog dialog = new Dialog(activity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(activity, ResourceIds.LayoutIds.layout_dialog_withdrawals, null);

		dialog.setContentView(layout);

		View wx_cansel=layout.findViewById(ResourceIds.ViewIds.image_withrals_wx_cancel);//取消按钮
		ImageView wx_image=(ImageView) layout.findViewById(ResourceIds.ViewIds.image_withrals_wx_image);//微信图片
		TextView wx_title=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_withrals_wx_name);//微信公众号名称
		TextView wx_text=(TextView)layout.findViewById(ResourceIds.ViewIds.txt_dialog_withrals_copy);//复制按钮

		wx_cansel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		if(!TextUtils.isEmpty(image)){
			imageLoader.displayImageWithOptions(image, wx_image, 4, ColorTransform.ColorTransformOption.ALL, null);
		}
		if(!TextUtils.isEmpty(getTitelWx)){
			wx_title.setText("前往微信搜索公众号"+getTitelWx+"并关注");
		}


		wx_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Copies the text and shows a toast only when the activity is a
				// SimpleCoreActivity, then closes the dialog. No listener is called.
				BaseUtils.copyToClipboard(text, activity);
				if(activity == null || !(activity instanceof SimpleCoreActivity)){
				}else{
					((SimpleCoreActivity)activity).showToast("复制成功");
				}
				dialog.cancel();
			}
		});

		dialog.show();
		Display display =activity.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		lp.height=display.getHeight();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Action sheet for a ready-made bitmap: share through the system chooser, save a JPEG to the
	 * cache directory, or cancel. None of the buttons calls the listener.
	 */
	public void showInvitationCardDialog(final Bitmap bitmap){
		final Activity activity = RuntimeData.getInstance().getCurrentActivity();
		if(activity.isFinishing()){
			return;
		}

		final Dialog dialog = new Dialog(activity, ResourceIds.StyleIds.dialog);
		View layout = View.inflate(activity, ResourceIds.LayoutIds.layout_dialog_invitationcard, null);
		dialog.setContentView(layout);

		TextView tv_share_to_friend = (TextView) layout.findViewById(ResourceIds.ViewIds.share_to_friend);
		TextView tv_save_to_mobile = (TextView) layout.findViewById(ResourceIds.ViewIds.save_to_mobile);
		TextView tv_cancel = (TextView) layout.findViewById(ResourceIds.ViewIds.share_cancel);
		tv_share_to_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share_intent = new Intent();
				share_intent.setAction(Intent.ACTION_SEND);
				share_intent.setType("image/*");
				// insertImage adds the bitmap to the media store and returns its URI as a string,
				// or null on failure. On null the dialog stays open and nothing is shared.
				String path = MediaStore.Images.Media.insertImage(
						activity.getContentResolver(), bitmap, "", "");
				if (path == null) {
					return;
				}
				Uri uri = Uri.parse(path);
				share_intent.putExtra(Intent.EXTRA_STREAM, uri);
				share_intent = Intent.createChooser(share_intent, "分享到");
				activity.startActivity(share_intent);
				dialog.dismiss();
			}
		});
	    tv_save_to_mobile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmss", Locale.getDefault());
					// The file name is IMG_ plus the current time formatted as yyyyMMddHHmmss, so
					// two saves within the same second use the same path.
					String dir = FileUtil.getCachePath() +"/IMG_" + dateFormat.format(System.currentTimeMillis()) + ".jpg";
					File file = new File(dir);
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					Uri uri2 = Uri.fromFile(file);
					// Asks the media scanner to index the new file so it can appear in gallery
					// apps.
					Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,   uri2);
					activity.sendBroadcast(intent2);
				}catch (Exception e){
					e.printStackTrace();
				}

				// This runs after the catch, so the toast and dismiss happen whether or not the
				// write succeeded.
				ToastHelper.getInstance().showCustom(activity, activity.getResources().getString(ResourceIds.StringIds.save_success), ResourceIds.LayoutIds.toast_msg, ResourceIds.ViewIds.txt_toast_message, Gravity.CENTER, -1, -1);
				dialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();
		android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width= Util.getScreenWidth(activity);
		lp.height= Util.getScreenHeight(activity);
		dialog.getWindow().setAttributes(lp);
	}

    /**
     * @des 显示二维码图片
     */
	public void showQrCodeDialog(String image){
        final Activity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if(currentActivity.isFinishing()){
            return;
        }
        final Dialog dialog = new Dialog(currentActivity, ResourceIds.StyleIds.dialog);
        View view = View.inflate(currentActivity, ResourceIds.LayoutIds.layout_dialog_er_code, null);
        dialog.setContentView(view);
        ImageView img_qrcode = (ImageView) view.findViewById(ResourceIds.ViewIds.img_qrcode);
        // Keeps only the text after the first base64, marker, so data:image/png;base64,AAAA leaves
        // AAAA. If the marker is missing, indexOf gives -1 and the first six characters are
        // dropped instead. A null image throws here.
        image = image.substring(image.indexOf("base64,")+7,image.length());
        img_qrcode.setImageBitmap(decodeBase64(image));
        // A tap anywhere on the content view dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width= Util.getScreenWidth(currentActivity);
        lp.height= Util.getScreenHeight(currentActivity);
        dialog.getWindow().setAttributes(lp);
    }

	/**
	 * Decodes the text with Base64.DEFAULT, then decodes the bytes as an image. Invalid Base64
	 * makes Base64.decode throw IllegalArgumentException, and bytes that are not a decodable image
	 * make decodeByteArray return null.
	 */
	public static Bitmap decodeBase64(String input)
	{
		byte[] decode = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decode, 0, decode.length);
	}

	/**
	 * Result callback shared by the dialogs. The payload depends on the caller: a String for the
	 * opening-time dialog, an Integer index for the wheel picker, and null for the prompt dialogs.
	 */
	public interface OnDialogResultListener{
		public void onPositive(Object object);
		public void onNegative(Object object);
	}


}
