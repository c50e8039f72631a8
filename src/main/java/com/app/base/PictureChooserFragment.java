/*
 * Lets subclasses run a photo-pick flow through a PhotoPickPresenter created on first use, with
 * this fragment as its view and a scale of 1. Each entry point first prepares the presenter with a
 * result callback and an activity class. It then either launches a picker action at once or shows
 * a chooser. The chooser is either a full-screen popup menu with camera, album, cancel and a
 * subclass-defined normal button, or a native list dialog.
 */
package com.app.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.controller.DataCallback;
import com.app.d.AppResources;
import com.app.presenter.PhotoPickPresenter;
import com.app.view.PictureView;

/**
 * 拍照相关Fragment
 */
public abstract class PictureChooserFragment extends BaseNetworkFragment
		implements PictureView {

	/**
	 * Values for startPicker's mode; any other value prepares the picker without showing a
	 * chooser.
	 */
	protected final int MODE_MENU = 0;//弹出菜单风格
	protected final int MODE_DIALOG = 1;//原生对话框风格

	private PhotoPickPresenter picker = null;

	private void initPicker() {
		if (this.picker == null) {
			// getActivity must be non-null on first use; after that the same presenter is reused.
			this.picker = new PhotoPickPresenter(this, this.getActivity());
			this.picker.setScale(1f);
		}
	}

	/**
	 * 开始拍照流程
	 * 
	 * @param callback
	 *            回调
	 * @param activityClass
	 *            定制Activity类名
	 */
	public void startPicker(DataCallback<String> callback, Class<?> activityClass, int mode) {
		this.initPicker();
		// prepare must come before each launch so the presenter knows which callback and activity
		// class to use for the result.
		picker.prepare(callback, activityClass);
		if (mode == this.MODE_DIALOG) {
			showTakePictureDialog();
		} else if (mode == this.MODE_MENU) {
			showTakePictureMenu();
		}
	}

	/**
	 * 启动本地图库
	 */
	public void takePicture(DataCallback<String> callback, Class<?> activityClass) {
		this.initPicker();
		picker.prepare(callback, activityClass);
		picker.pickPicture();
	}

	/**
	 * 启动相机
	 */
	public void chooseFromAlbum(DataCallback<String> callback, Class<?> activityClass) {
		this.initPicker();
		picker.prepare(callback, activityClass);
		picker.takePicture();
	}

	/**
	 * 拍照萃取风格, 弹出菜单风格, 原生风格见{@link #showTakePictureDialog()}
	 */
	@Override
	public void showTakePictureMenu() {
		View view = View.inflate(getActivity(),
				AppResources.LayoutIds.camera_pop_menu_normal, null);

		final Button btn_pop_camera = (Button) view
				.findViewById(AppResources.ViewIds.btn_camera_pop_camera);
		final Button btn_pop_album = (Button) view
				.findViewById(AppResources.ViewIds.btn_camera_pop_album);
		final Button btn_pop_cancel = (Button) view
				.findViewById(AppResources.ViewIds.btn_camera_pop_cancel);
		final Button btn_pop_normal = (Button) view
				.findViewById(AppResources.ViewIds.btn_camera_pop_normal);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenheight = getResources().getDisplayMetrics().heightPixels;
		// Sized to the full screen. With the 0x90000000 background, the area around the menu
		// becomes a translucent dark overlay.
		final PopupWindow popupWindow = new PopupWindow(view, screenWidth,
				screenheight);
		popupWindow.setAnimationStyle(AppResources.StyleIds.animation_camera_pop_menu);
		// 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
		popupWindow.setFocusable(true);
		// 不允许在外点击消失
		popupWindow.setOutsideTouchable(false);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every button, cancel included, falls through to dismiss the popup.
				if (v == btn_pop_camera) {
					picker.takePicture();// 相机按钮
				} else if (v == btn_pop_album) {
					picker.pickPicture();// 相册按钮
				} else if (v == btn_pop_cancel) {
				} else if (v == btn_pop_normal) {
					onNormalClicked();
				}

				popupWindow.dismiss();
			}

		};

		btn_pop_camera.setOnClickListener(listener);
		btn_pop_album.setOnClickListener(listener);
		btn_pop_cancel.setOnClickListener(listener);
		btn_pop_normal.setOnClickListener(listener);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		// Anchored to the fragment's view, so this needs the view to exist.
		popupWindow.showAtLocation(this.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 拍照萃取风格, 原生风格{@link #showTakePictureMenu()}
	 */
	public void showTakePictureDialog() {
		String[] selections = getResources().getStringArray(AppResources.ArrayIds.array_takepic);
		new AlertDialog.Builder(getActivity()).setItems(selections,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 goes to takePicture, 1 to pickPicture and 2 cancels, so
						// array_takepic must list its items in that order; other indexes do
						// nothing.
						switch (which) {
						case 0:
							picker.takePicture();
							break;
						case 1:
							picker.pickPicture();
							break;
						case 2:
							dialog.cancel();
							break;
						}
					}
				}).setCancelable(false).show();
	}

	/**
	 * Called when the popup menu's normal button is pressed, just before the popup closes.
	 */
	protected abstract void onNormalClicked();

}
