package com.app.activity;

/**
 * 默认的拍照/选图页面基类：BaseCameraActivity 的具体实现，提供 takePicture、selectAlbum、camera
 */
public class DefaultCameraActivity extends BaseCameraActivity {
}
