/*
 * Runs the personal settings screen for the logged-in user: it shows the cached name and avatar,
 * opens the name and password screens, logs out and replaces the avatar. Replacing the avatar is a
 * chain of activity results. The popup menu starts the camera (request 1) or a gallery picker
 * (request 2), each result goes to the system crop activity (request 0), and the cropped file is
 * uploaded. UploadCallback then calls uploadHeaderUrl, which stores the returned URL. A
 * SETTING_USER_NAME_TAG receiver lives from onCreate to onDestroy.
 */
package com.renrelin.mine.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bt.base.BaseActivity;
import com.bt.cache.AccountCache;
import com.bt.cache.OrderCache;
import com.bt.cache.SettingCache;
import com.bt.customview.dialog.DialogBuilder;
import com.bt.customview.dialog.DialogButtonListener;
import com.bt.customview.dialog.MenuItem;
import com.bt.customview.dialog.OnMenuItemSelectedListener;
import com.bt.customview.dialog.PopupMenu;
import com.bt.customview.toast.Toast;
import com.bt.util.BitmapLoader;
import com.bt.util.FileUtil;
import com.bt.util.JsonUtil;
import com.bt.util.CommonUtil;
import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.RootApplication;
import com.renrelin.api.PlatformApi;
import com.renrelin.login.model.UserModel;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity implements
		View.OnClickListener, DialogButtonListener,
		OnMenuItemSelectedListener {
	/**
	 * Package-visible, as is headerImageView, so helper classes in this package can update them.
	 */
	TextView userNameView;
	private LinearLayout navBackLayout;
	private RelativeLayout changeHeaderLayout;
	private RelativeLayout changeNameLayout;
	private RelativeLayout changePasswdLayout;
	private Button logoutButton;
	ImageView headerImageView;
	private UserNameReceiver nameReceiver;
	
	/**
	 * imagePath and imageFile always point at the file built last, either the camera target or the
	 * crop output, or at the chosen image when no crop activity exists. cameraUri is kept because
	 * the capture result is not read for the image location.
	 */
	private String imagePath;
	private Uri imageUri;
	private File imageFile;
	private Uri cameraUri;
	/**
	 * Resolved once, when the class loads, from the external storage root; both the camera and the
	 * crop files are written into this folder.
	 */
	private static final String portraitDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/jiazheng/Portrait/";

	/**
	 * The crop asks for a square 1:1 frame scaled to a 200x200 output, written to the file that
	 * buildCropUri creates. Its result returns as request 0.
	 */
	private void cropImage(Uri uri) {
		Intent intent = null ;
		 
		try {
			//启动裁切动作 - 系统自带动作
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 获取存储路径
			intent.putExtra("output", buildCropUri(uri));
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1); // 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200); // 输出图片大小
			intent.putExtra("outputY", 200);
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			startActivityForResult(intent, 0 );
		} catch (ActivityNotFoundException anfe) {
			// Fallback when no crop activity exists: the chosen image is uploaded uncropped, and
			// uploadCapturedImage shows the failure toast if its file cannot be found.
			imagePath = "file".equals(uri.getScheme()) ? uri.getPath() : BitmapLoader.getPathFromUri(this, uri);
			imageFile = new File(imagePath);
			uploadCapturedImage();
		}
	}
	
	/**
	 * Creates the portrait folder if needed and names the target "jiazheng_crop_" plus a 14-digit
	 * timestamp plus the source's extension. It records that target in imagePath, imageFile and
	 * imageUri. If storage is not mounted, it toasts, returns null and leaves the fields
	 * unchanged.
	 */
	private Uri buildCropUri(Uri uri) {
		Uri resultUri =null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File imgFolder = new File(portraitDirectory);
			if (!imgFolder.exists()) {
				imgFolder.mkdirs();
			}

			StringBuilder strbuilder = new StringBuilder();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			strbuilder.append(format.format(new Date()));
			// get fileName
			String fileName = BitmapLoader.getStoragePath(uri);
			if (StringUtil.isEmpty(fileName)) {
				fileName = BitmapLoader.getPathFromUri(this, uri);
			}

			String extension = FileUtil.getFileExtension(fileName);
			if (StringUtil.isEmpty(extension)) {
				extension = "jpg";
			}
			// The timestamp is already in the builder, so the prefix goes in front: a ".png"
			// source gives "jiazheng_crop_" + timestamp + ".png", and a source with no extension
			// gives ".jpg".
			strbuilder.insert(0, "jiazheng_crop_");
			strbuilder.append(".");
			strbuilder.append(extension);
			
			imagePath = portraitDirectory + strbuilder.toString();
			imageFile = new File(imagePath);
			imageUri = Uri.fromFile(imageFile);
			resultUri = imageUri;
		} else {
			Toast.makeText(this,"无法保存上传的头像，请检查SD卡是否挂载").show();
		}
		
		return resultUri;
	}

	 private void uploadFile(File file){
		 // The upload reports back through UploadCallback, which continues to uploadHeaderUrl on
		 // success.
		 PlatformApi.uploadImage(file, new UploadCallback(this));
	 }
	 
	 private File tempFile = null;
	 private int targetSize = 180;
	 private String name = "";
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_user_setting);
			imageLoader = ImageLoader.getInstance();
			imageLoadListener = new SimpleImageLoadingListener();
			// The same fallback avatar as MineFragment, but shown with corners rounded to a radius
			// of 10.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.mine_logout_avatar)
					.showImageForEmptyUri(R.mipmap.mine_logout_avatar)
					.showImageOnFail(R.mipmap.mine_logout_avatar).cacheInMemory(true)
					.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
			
			registerNameReceiver();
			String backTitle = this.getIntent().getStringExtra("NAV_BACK_TITLE");
			navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
			navBackTitleView.setText(backTitle);
			
			String title = this.getIntent().getStringExtra("NAV_CENTER_TITLE");
			navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
			navCenterTitleView.setText(title);
			logoutButton = (Button) findViewById(R.id.logout_login_btn);
			logoutButton.setOnClickListener(this);
			// This assumes a cached user exists and would throw otherwise; MineHeaderClickListener
			// opens this screen only when hasCachedUser is true.
			UserModel user = UserModel.getCachedUser();
			userNameView = (TextView) findViewById(R.id.user_setting_user_name);
			userNameView.setText(user.getName());
			headerImageView = (ImageView) findViewById(R.id.header_image_view);
			imageLoader.displayImage(user.getHeaderUrl(), headerImageView, displayOptions, imageLoadListener);
			
			navBackLayout=(LinearLayout) findViewById(R.id.nav_back_linear_layout);
			navBackLayout.setOnClickListener(this);
			changeHeaderLayout = (RelativeLayout) findViewById(R.id.change_header_image_layout );
			changeHeaderLayout.setOnClickListener(this);
			changeNameLayout = (RelativeLayout) findViewById(R.id.change_name_layout);
			changeNameLayout.setOnClickListener(this);
			changePasswdLayout = (RelativeLayout) findViewById(R.id.change_passwd_layout);
			changePasswdLayout.setOnClickListener(this);
		}
		
		/**
		 * Sends {"userId", "headerUrl"} as a UTF-8 JSON body to updateUserInfo, and
		 * SettingUpdateCallback handles the reply. It needs the cached user for both the body and
		 * the path argument.
		 */
		final void uploadHeaderUrl(String url){
			UserModel user = UserModel.getCachedUser();
			JSONObject jsonObject = new JSONObject();
			JsonUtil.putSafely(jsonObject, "userId", user.getUserId());
			JsonUtil.putSafely(jsonObject, "headerUrl", url);
			ByteArrayEntity entity =null;
			 try {
				String jsonString = jsonObject.toString();
				 // UTF-8 is a charset every Java platform must support, so this catch is not
				 // reached and entity is always set.
				 entity = new ByteArrayEntity(jsonString.getBytes("UTF-8"));   
			 } catch (UnsupportedEncodingException e) {
			
			 }
			PlatformApi.updateUserInfo(entity, user.getUserId(), new SettingUpdateCallback(this));
		}
		
		private void registerNameReceiver(){
			nameReceiver = new UserNameReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("SETTING_USER_NAME_TAG");
			// Unregistered in onDestroy; the two calls must stay paired.
			registerReceiver(nameReceiver,filter);
		}

	    private void showPhotoSourceDialog(){
	    	PopupMenu popupMenuDialog = new PopupMenu(this);
	    	popupMenuDialog.setOnItemSelectedListener(this);
	    	// Item ids 0 (camera) and 1 (gallery) are the cases that onItemSelected switches on.
	    	popupMenuDialog.addItem(0,R.string.photos_from_take)
	    	.setIcon(this.getResources().getDrawable(R.mipmap.get_photo_from_camer));
	    	popupMenuDialog.addItem( 1, R.string.photos_from_clubs)  
	    	.setIcon(this.getResources().getDrawable(R.mipmap.get_photo_from_phtos));
	    	// dialog is shared with showLogoutDialog; each handler dismisses whichever dialog was
	    	// created last.
	    	dialog = popupMenuDialog.create();  
	        dialog.show();
	    }	
		
		/**
		 * Points imagePath, imageFile and imageUri at a new "jiazheng_camera_" + timestamp +
		 * ".jpg" file and keeps it in cameraUri. If storage is not mounted, it toasts and returns
		 * null.
		 */
		private Uri buildCameraUri() {
			Uri resultUri = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File imgFolder = new File(portraitDirectory);
				if (!imgFolder.exists()) {
					imgFolder.mkdirs();
				}

				StringBuilder strbuilder = new StringBuilder();
				strbuilder.append("jiazheng_camera_");
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				strbuilder.append(format.format(new Date()));
				strbuilder.append(".jpg");
				imagePath = portraitDirectory + strbuilder.toString();
				imageFile = new File(imagePath);
				imageUri = Uri.fromFile(imageFile);
				// cameraUri keeps the camera target after a later buildCropUri call replaces
				// imageUri.
				cameraUri = imageUri;
				resultUri =  imageUri;
			} else {
				Toast.makeText(this,"无法保存上传的头像，请检查SD卡是否挂载").show();
			}
			
			return resultUri;
		}
		
		private void pickFromGallery(){
			// 选择本地图片
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.addCategory(Intent.CATEGORY_OPENABLE);
			pick.setType("image/*");
			Intent chooser = Intent.createChooser(pick,"选择图片");
			// 打开图片选择器
			startActivityForResult(chooser,2);
		}
		
		private void takePhoto(){
			Intent camer = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camer.putExtra(MediaStore.EXTRA_OUTPUT, buildCameraUri());
			// Request 1: the photo is written to the EXTRA_OUTPUT file, so onActivityResult crops
			// cameraUri.
			startActivityForResult(camer, 1);
		}
		
		private void uploadCapturedImage(){
			// The empty-path check comes first, so imageFile is never dereferenced while nothing
			// has been built yet.
			if ((!StringUtil.isEmpty(imagePath))
					&& (imageFile.exists())) {
				uploadFile(new File(imagePath));
			}else{
				Toast.makeText(this,"图像不存在，上传失败").show();
			}
		}

		
		@Override
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {

			// Cancelled or failed results are ignored, so the flow stops and the built paths
			// remain for the next attempt.
			if (resultCode == RESULT_OK) {

				switch (requestCode) {
				// 裁剪完成后上传
				case 0:
					uploadCapturedImage();
					break;
				case 1:
					// The capture result's Intent is not read; the photo is located through
					// cameraUri.
					cropImage(cameraUri);
					break;
				case 2:
					// data is dereferenced without a null check; the gallery result must carry the
					// picked URI.
					cropImage(data.getData());
					break;
				default:
					break;
				}
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			Bundle bundle;
			switch (v.getId()) {
			case R.id.nav_back_linear_layout:    // 导航返回按钮
				finish();
				overridePendingTransition(R.anim.pop_left_in,
						R.anim.pop_left_out);
				break;
			case R.id.change_header_image_layout:   //修改头像
				// The network is checked before a photo is chosen, because the image ends in an
				// upload.
				if(CommonUtil.isNetworkAvailable(this)){
					showPhotoSourceDialog();
				}else{
					Toast.makeText(this, "没有网络").show(); 
				}
				break;
			case R.id.change_name_layout: //修改用户名
				intent = new Intent();
				bundle = new Bundle();
				bundle.putString("NAV_BACK_TITLE", "个人设置");
				bundle.putString("NAV_CENTER_TITLE", "修改名字");
				intent.putExtras(bundle);
				intent.setClass(this, ChangeNameActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.change_passwd_layout: //修改密码
				intent = new Intent();
				bundle = new Bundle();
				bundle.putString("NAV_BACK_TITLE", "个人设置");
				bundle.putString("NAV_CENTER_TITLE", "修改密码");
				intent.putExtras(bundle);
				intent.setClass(this, ChangePasswdActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				break;
			case R.id.logout_login_btn:  //注销当前登陆账号
				showLogoutDialog();
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onItemSelected(MenuItem item) {
			 // Each menu entry dismisses the popup before it starts the next activity, which
			 // returns through onActivityResult.
			 switch (item.getId()) {  
		        case 0:     //拍照  
		        	dialog.dismiss();
		        	takePhoto();
		            break;  
		        case 1:       //  从相册选择 
		        	dialog.dismiss();
		        	pickFromGallery();
		        	break;  
		        default:  
		            break;  
		        }  			
		}
		
		
		public void showLogoutDialog(){
			DialogBuilder dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle("提示").setMessage("您确认注销?").setNegativeButton("取消", this).setPositiveButton("确定", this);
			dialog = dialogBuilder.create();
			dialog.show();
		}
		
		@Override
		public void onPositiveClick() {
			dialog.dismiss();
			// The cached user and the order, account and setting caches are cleared before the
			// broadcasts, so receivers such as LoginRefreshReceiver read the cleared state.
			UserModel.clearCachedUser();  //清除登陆缓存
			OrderCache.clear(RootApplication.getInstance().getApplicationContext());
			AccountCache.clear(RootApplication.getInstance().getApplicationContext());			
			SettingCache.clear(RootApplication.getInstance().getApplicationContext());
			
			Intent intent = new Intent();
			intent.setAction("LOGIN_REFRESH_NOTICE");
			// LOGIN_REFRESH_NOTICE resets MineFragment's header to the logged-out view;
			// LOGOUT_REFRESH_NOTICE is a separate broadcast for other listeners.
			sendBroadcast(intent);
			
			Intent logoutIntent = new Intent();
			logoutIntent.setAction("LOGOUT_REFRESH_NOTICE");
			sendBroadcast(logoutIntent);
			
			finish();
			overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
		}
		
		@Override
		public void onNegativeClick() {
			dialog.dismiss();
		}
		
		@Override
		public void onDestroy(){
			super.onDestroy();
			// This pairs with registerNameReceiver in onCreate.
			unregisterReceiver(nameReceiver);
		}
}
