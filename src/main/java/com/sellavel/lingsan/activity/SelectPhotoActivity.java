/*
 * Lets the user take a photo with the camera or pick one from the gallery, then hands the image's
 * file path back to the caller as the "imagePath" extra with RESULT_OK. Camera shots go to a
 * timestamp-named jpg in the youZhu folder on external storage. The imageName field carries that
 * name from the click to onActivityResult and is kept in instance state across recreation. Gallery
 * picks are turned into a path through AlbumImagePath. Closing, or tapping the outer layout,
 * finishes without setting a result.
 */
package com.sellavel.lingsan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.utils.AlbumImagePath;

import java.io.File;

public class SelectPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * The two request codes tell onActivityResult which source the returned result came from.
	 */
	private final int FROM_CAMERA_CODE = 111;

	private final int FROM_ALBUM_CODE = 112;

	private String imagePath;

	private String imageName;

	private File tempFile;
	private WindowManager.LayoutParams lp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);
		initView();
		// the camera may outlive this process; the name of the file it writes comes back with it
		if (savedInstanceState != null) {
			imageName = savedInstanceState.getString("imageName");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageName", imageName);
	}

	private void initView() {
		findViewById(R.id.btn_takephoto).setOnClickListener(this);
		findViewById(R.id.btn_photos).setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.rl_max).setOnClickListener(this);
	}

	/**
	 * 判断SD卡是否可用
	 */
	private boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_takephoto:// 拍照

			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (hasSdcard()) {
				// The millisecond clock names the file, so a reading of 123 gives "123.jpg".
				String temp = System.currentTimeMillis() + "";
				imageName = temp + ".jpg";
				// The output path is set only when storage is mounted. Otherwise the camera starts
				// with no target file. The camera writes into the folder but does not make it.
				new File(Environment.getExternalStorageDirectory() + "/youZhu/").mkdirs();
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/youZhu/", imageName)));
			}
			startActivityForResult(intent, FROM_CAMERA_CODE);
			break;
		case R.id.btn_photos: // 相册
			 intent = new Intent(Intent.ACTION_PICK,
					 MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			 startActivityForResult(intent, FROM_ALBUM_CODE);
			break;
		case R.id.rl_max://关闭
		case R.id.btn_close:
			// The outer layout is hidden first, so it disappears before the activity closes.
			findViewById(R.id.rl_max).setVisibility(View.GONE);
			finish();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FROM_CAMERA_CODE: {
			// The path is rebuilt from imageName the same way as at launch. The resultCode is not
			// checked, so only the file's existence decides whether a path is returned; with no
			// file the screen stays open.
			boolean sdcard = hasSdcard();
			if (sdcard) {
				tempFile = new File(Environment.getExternalStorageDirectory() + "/youZhu/", imageName);
				Uri uri = Uri.fromFile(tempFile);
				String imagePath = tempFile.getAbsolutePath();
				File file = new File(imagePath);
				if (file.exists()) {
					updateImage(imagePath, uri);
				}
			}
			else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case FROM_ALBUM_CODE:
			// When the picker hands back no intent, nothing is returned and this screen stays
			// open.
			if (data != null) {
				Uri uri = data.getData();
				String imagePath = AlbumImagePath.getPath(this, uri);
				// If AlbumImagePath yields null, updateImage does nothing and the user can pick
				// again.
				updateImage(imagePath, uri);
			}
			break;
		}
	}

	private void updateImage(String imagePath, Uri uri) {
		// A result is set and the activity finishes only for a non-null path, so the caller never
		// receives a null "imagePath".
		if (imagePath != null) {
			Intent in = new Intent();
			in.putExtra("imagePath", imagePath);
			setResult(Activity.RESULT_OK, in);
			finish();
		}

	}

}
