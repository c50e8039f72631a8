/*
 * Lets a screen obtain an image from the camera or the photo album by delegating capture and
 * picking to a PhotoPickPresenter. The public entry points first make sure the presenter exists
 * and is registered for activity results. They then pass it the result callback and crop class
 * through prepare. After that they either start an action directly or show a chooser, which is a
 * full-screen popup menu or a list dialog. On API levels above 22 the popup menu asks for runtime
 * permission first, and onRequestPermissionsResult resumes the chosen action once it is granted.
 * Cancelling from either chooser calls notifyCancel.
 */
package com.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.baseproduct.ResourceIds.ArrayIds;
import com.app.baseproduct.ResourceIds.LayoutIds;
import com.app.baseproduct.ResourceIds.StringIds;
import com.app.baseproduct.ResourceIds.StyleIds;
import com.app.baseproduct.ResourceIds.ViewIds;
import com.app.controller.DataCallback;
import com.app.presenter.PhotoPickPresenter;
import com.app.presenter.ProtocolPresenter;
import com.app.utils.PermissionRequest;
import com.app.view.PictureView;

public abstract class BaseCameraActivity extends BaseActivity implements PictureView {
	/**
	 * Values for the mode argument of takePicture; any other value runs prepare but shows no
	 * chooser.
	 */
	protected final int menuMode = 0;
	protected final int dialogMode = 1;
	protected PhotoPickPresenter presenter2 = null;
	/**
	 * Permission list requested before the popup menu launches the camera.
	 */
	private String[] permissions = new String[]{ Manifest.permission.CAMERA};
	/**
	 * Request codes that onRequestPermissionsResult matches to resume the camera (200) or album
	 * (201) action.
	 */
	private final int cameraRequestCode = 200;
	private final int albumRequestCode = 201;
	
	@Override
	protected ProtocolPresenter getPresenter() {
		// Creates the presenter lazily and registers it for activity results, the same as
		// cancelNetRetry does, so whichever runs first creates it.
		if (presenter2 == null) {
			presenter2 = new PhotoPickPresenter(this, this);
			setActivityResult(presenter2);
		}
		return presenter2;
	}
	
	@Override
	public void showTakePictureMenu(){
		View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View menuView = View.inflate(this, LayoutIds.camera_pop_menu, null); // 动态加载Button布局
		final Button btnCamera = (Button) menuView.findViewById(ViewIds.btn_camera_pop_camera);
		final Button btnAlbum = (Button) menuView.findViewById(ViewIds.btn_camera_pop_album);
		final Button btnCancel = (Button) menuView.findViewById(ViewIds.btn_camera_pop_cancel);
		int W = getResources().getDisplayMetrics().widthPixels;
		int H = getResources().getDisplayMetrics().heightPixels; // 获取屏幕宽高
		
		// Sized to the full screen in pixels so the translucent background set below covers
		// everything behind the menu.
		final PopupWindow menuWindow = new PopupWindow(menuView, W, H);
		menuWindow.setAnimationStyle(StyleIds.animation_camera_pop_menu);
		menuWindow.setFocusable(true);

		// A one-element array lets the anonymous listeners share a writable flag. It stays true
		// unless camera or album is pressed, so any other dismissal reports a cancel.
		final boolean[] cancelFlag = new boolean[]{true};
		menuWindow.setOutsideTouchable(false); // 外部不可触摸

		View.OnClickListener btnClick = new View.OnClickListener() { // 为按钮设置监听
			public void onClick(View v) {
				if (v == btnCamera) {// 拍照
					cancelFlag[0] = false;// 设置点击button后监听器的动作
					// On API 23 and above the action waits for the permission result; below that
					// it starts at once.
					if (Build.VERSION.SDK_INT > 22) {
						requestPermissions(permissions, cameraRequestCode);
					} else {
						presenter2.takePicture();
					}

				} else if (v == btnAlbum) {// 从相册中选择
					cancelFlag[0] = false;// 设置监听器的后续动作
					if (Build.VERSION.SDK_INT > 22) {
						String thePermison = Manifest.permission.WRITE_EXTERNAL_STORAGE;//读写外部存储卡
						requestPermissions(new String[]{thePermison}, albumRequestCode);
					} else {
						presenter2.pickPicture();
					}
				} else if (v == btnCancel) {// 取消
					cancelFlag[0] = true;// 设置监听器的后续动作
				}
				// Every button dismisses the menu, and the dismiss listener then reads the flag.
				menuWindow.dismiss();
			}
		};
		
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (cancelFlag[0]) {
					presenter2.notifyCancel();
				}
			}
		});
	    
		
		btnCamera.setOnClickListener(btnClick);// 设置监听
		btnAlbum.setOnClickListener(btnClick);
		btnCancel.setOnClickListener(btnClick);
		
		menuWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

		// 使用showAtLocation显示menuWindow
		menuWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	public void showTakePictureDialog() {
		String[] arrayTakepic = getResources().getStringArray(ArrayIds.array_takepic);
        // dialog参数设置  
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  //先得到构造器  
        // The which index is read as 0 camera, 1 album, 2 cancel, so array_takepic entries must
        // stay in that order. The dialog is not cancelable, so the cancel item is the only way out
        // without choosing.
        builder.setItems(arrayTakepic, new DialogInterface.OnClickListener() { //设置选择框  
           public void onClick(DialogInterface dialog, int which) {  
        	   switch(which){
	   				case 0:
	   					presenter2.takePicture();
	   					break;
	   				case 1://相册
	   					presenter2.pickPicture();
	   					break;
	   				case 2://取消
	   					dialog.cancel();
	   					presenter2.notifyCancel();
	   					break;
   				}
           }  
       }).setCancelable(false).show();  
	}

	/**
	 * Gives the presenter its callback and crop class before the chooser appears, so whichever
	 * option is picked delivers to that callback.
	 */
	public void takePicture(DataCallback<String> callback, Class<?> cropClass, int mode){
		cancelNetRetry();
		presenter2.prepare(callback, cropClass);
		if(mode == dialogMode)
			showTakePictureDialog();
		else if(mode == menuMode)
			showTakePictureMenu();
	}
	
	/**
	 * Same preparation as takePicture, but opens the album directly without a permission request
	 * here.
	 */
	public void selectAlbum(DataCallback<String> callback, Class<?> cropClass){
		cancelNetRetry();
		presenter2.prepare(callback, cropClass);
		presenter2.pickPicture();
	}
	
	/**
	 * Same preparation, but starts the camera directly without a permission request here.
	 */
	public void camera(DataCallback<String> callback, Class<?> cropClass){
		cancelNetRetry();
		presenter2.prepare(callback, cropClass);
		presenter2.takePicture();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// The result goes to PermissionRequest first; codes other than the two below do nothing
		// more here.
		PermissionRequest.onRequestPermissionsResult(requestCode, permissions,grantResults);
	    switch (requestCode) {
	        case cameraRequestCode: {
	        	// An empty result array does nothing and shows no toast. Only the first entry is
	        	// checked, since each request here asks for a single permission.
	        	if(grantResults.length > 0){
	        		boolean isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
	        		if(isGranted){
	        			presenter2.takePicture();
	        		} else{
						showToast(StringIds.no_permissions);
		        	}
	        	}
				break;
	        }
	        case albumRequestCode:{
	        	if(grantResults.length > 0){
	        		boolean isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
	        		if(isGranted){
	        			presenter2.pickPicture();
	        		} else{
						showToast(StringIds.no_permissions);
		        	}
	        	}
	        	break;
	        }
	    }
	}
	
	/**
	 * Ensures presenter2 is non-null and registered, which the callers rely on before calling
	 * prepare.
	 */
	protected void cancelNetRetry(){
		if(presenter2 == null){
			presenter2 = new PhotoPickPresenter(this, this);
			setActivityResult(presenter2);
		}
	}
}
