/*
 * Hosts the story web page in a full-screen WebView and connects it to native image picking and
 * upload. init builds the page URL from the launch extras and from the library singleton's nation,
 * language and base URL. It then configures the WebView with JavaScript, a bridge object named
 * App, and a chrome client that routes page file inputs into newImageChooser. The chooser offers
 * camera capture plus gallery apps and first asks for storage read permission on Android 6.0 and
 * later. onActivityResult either returns the picked Uri to the WebView callback or, on the bridge
 * upload path, downsizes and uploads the image and passes the JSON response to a page function.
 * Back at the start of history, the close button and webviewClose each report a user-cancel code
 * through getErrorToken.
 */
package com.zenmetro.android.sdk.oauth.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmetro.android.sdk.oauth.R;
import com.zenmetro.android.sdk.oauth.common.ErrorCode;
import com.zenmetro.android.sdk.oauth.common.LocaleResources;
import com.zenmetro.android.sdk.oauth.common.OAuthType;
import com.zenmetro.android.sdk.oauth.dialog.TwoButtonDialog;
import com.zenmetro.android.sdk.oauth.web.CustomWebChromeClient;
import com.zenmetro.android.sdk.oauth.web.FileUtils;
import com.zenmetro.android.sdk.oauth.web.ZenmetroWebViewClient;
import com.zenmetro.android.sdk.oauth.web.WebViewBridge;
import com.zenmetro.android.sdk.oauth.model.OAuthResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 펀플스토리
 */
public class ZenmetroStory extends BaseActivity implements OnClickListener {

	/**
	 * Extra keys and the action name shared with the launching activity, which fills these keys
	 * before starting this one.
	 */
	public static final String STORY = "STORY";
	public static final String CAFE_ALIAS_ID = "cafeAliasID";
	public static final String QUERY_ACCESS_TOKEN = "q_access_token";
	public static final String QUERY_CLIENT_ID = "q_client_id";
	public static final String QUERY_GAME_NICKNAME = "q_game_nickname";
	public static final String NATION = "nation";
	public static final String LANG = "lang";
	public static final String QUERY_PROVIDER_TYPE = "q_provider_type";
	public static final String QUERY_LANG = "q_lang";

	/**
	 * Request code for WebView file inputs; KITCAT_FILE_CHOOSE_CODE from BaseActivity marks the
	 * bridge-driven upload path instead.
	 */
	private static final int INPUT_FILE_REQUEST_CODE = 1;
	private static final int REQUEST_PERMISSOIN_STORAGE = 10;

	private static final String STORY_HOME = "inweb/init";
	private String mLang;
	private String mNation;
	private String mCafeAliasID;
	private String mQueryAccessToken;
	private String mQueryClientID;
	private String mQueryGameNickname;
	private String mQueryLang;
	/**
	 * Pending callback from the pre-Lollipop openFileChooser overloads; it is set to null after a
	 * value is delivered, so each callback is answered at most once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser on Lollipop and later, with the same single-delivery
	 * rule as mUploadMessage.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	private String mUrl;
	/**
	 * "file:"-prefixed path of the camera output file created by the latest chooser; used as a
	 * fallback when the result intent carries no Uri.
	 */
	private String mCameraPhotoPath;
	private Bundle mBundle;
	/**
	 * Set together with mCsrf and mFpau by openFileChooseForKitkat and read when the upload
	 * finishes.
	 */
	private String mCallbackfunc;
	private String mCsrf;
	private String mFpau;
	/**
	 * Kept so that a permission grant can reopen the chooser with the same request code.
	 */
	private int mChooserRequestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		screenOrientationCheck();
		setContentView(R.layout.activity_webview);
		init();
	}

	/**
	 * Creates an empty, uniquely named JPEG in the shared Pictures directory. createTempFile
	 * appends random digits after the timestamp prefix, and it throws IOException if the file
	 * cannot be created there.
	 */
	private File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		// 파일을 생성할 경로를 지정해 줍니다.
		// 사진을 공유하기 위해서는 외부 저장소에 저장될 수 있도록 합니다.
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// 사진을 저장할 파일을 생성합니다.
		File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
		return imageFile;
	}

	private List<Intent> getGalleryIntents(PackageManager packageManager, String media, boolean isJellyBean) {
		List<Intent> intents = new ArrayList<>();
		Intent galleryIntent;

		if (media == Intent.ACTION_GET_CONTENT) {
			galleryIntent = new Intent(media);
		} else {
			galleryIntent = new Intent(media, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		galleryIntent.setType("image/*");
		List<ResolveInfo> listGallery = packageManager.queryIntentActivities(galleryIntent, 0);
		for (ResolveInfo res : listGallery) {
			String intentPackageName = res.activityInfo.packageName;
			if (!intentPackageName.equals("com.google.android.apps.photos")
					&& !intentPackageName.equals("com.google.android.apps.docs")) {
				Intent intent = new Intent(galleryIntent);
				intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				intent.setPackage(res.activityInfo.packageName);
				intents.add(intent);
			}
		}
		// When isJellyBean is false, only the first DocumentsActivity entry is dropped.
		if (!isJellyBean) {
			for (Intent intent : intents) {
				ComponentName name = intent.getComponent();
				String className = name.getClassName();
				if (className.equals("com.android.documentsui.DocumentsActivity")) {
					// The break right after removal is required, because continuing the for-each
					// over a modified list would throw ConcurrentModificationException.
					intents.remove(intent);
					break;
				}
			}
		}
		return intents;
	}

	/**
	 * Compares the tag with code strings from the default resources but reads the message from
	 * resources localized for mLang; an unknown tag yields "".
	 */
	private String getMessageForLangType(String langTag) {

		String msg = "";

		Resources res = LocaleResources.getLocaleResources(this, mLang);

		if (TextUtils.equals(langTag, getString(R.string.code_server_disable))) {
			msg = res.getString(R.string.text_server_disable);
		} else if(TextUtils.equals(langTag, getString(R.string.code_select_intent))) {
			msg = res.getString(R.string.text_image_choose);
		} else if (TextUtils.equals(langTag, getString(R.string.code_require_permission))) {
			msg = res.getString(R.string.text_warn_storage_permission);
		}

		return msg;
	}

	/**
	 * Prefers the result intent's data Uri: on Lollipop and later it is used as is, and on older
	 * versions FileUtils turns it into a "file:" path. With no data string it falls back to the
	 * camera path, and it returns null if neither exists.
	 */
	private Uri getResultUri(Intent data) {
		Uri results = null;

		if(data != null && !TextUtils.isEmpty(data.getDataString())) {
			String dataString = data.getDataString();
			String uri;

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				uri = dataString;
			} else {
				uri = "file:" + FileUtils.getFilePath(this, data.getData());
			}
			results = Uri.parse(uri);

		} else if(mCameraPhotoPath != null) {
			results = Uri.parse(mCameraPhotoPath);
		}

		return results;
	}

	private void newImageChooser(int requestCode) {
		// Stored before the permission check so onRequestPermissionsResult can retry with the same
		// code.
		mChooserRequestCode = requestCode;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Both branches request the same permission and return; the chooser opens again from
			// onRequestPermissionsResult once permission is granted.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSOIN_STORAGE);
					return;

				} else {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSOIN_STORAGE);
					return;
				}
			}
		}


		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A camera entry is offered only when some app handles capture, and it is dropped entirely
		// if the output file could not be created.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
				takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
			} catch (IOException ex) {
				// Error occurred while creating the File
				Log.e(getClass().getName(), "Unable to create Image File", ex);
			}

			// Continue only if the File was successfully created
			if (photoFile != null) {
				mCameraPhotoPath = "file:"+photoFile.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
			} else {
				takePictureIntent = null;
			}
		}

		// Filesystem.
		List<Intent> galleryIntents = new ArrayList<>();
		// ACTION_GET_CONTENT handlers come first; ACTION_PICK is queried only if none remain after
		// filtering.
		List<Intent> tmpGalleryIntents = getGalleryIntents(getPackageManager(), Intent.ACTION_GET_CONTENT, false);
		tmpGalleryIntents = tmpGalleryIntents.size() == 0 ? getGalleryIntents(getPackageManager(), Intent.ACTION_PICK, false) : tmpGalleryIntents;
		if (takePictureIntent != null) {
			galleryIntents.add(takePictureIntent);
		}

		galleryIntents.addAll(tmpGalleryIntents);

		// Chooser of filesystem options.
		Intent chooserIntent;
		// createChooser needs a target, so the last entry becomes the target and is removed from
		// the extras list to avoid listing it twice. For example, [camera, galleryA, galleryB]
		// gives the target galleryB with initial intents [camera, galleryA]; an empty list uses a
		// bare Intent.
		if (galleryIntents.isEmpty()) {
			chooserIntent = new Intent();
		} else {
			chooserIntent = galleryIntents.get(galleryIntents.size() - 1);
			galleryIntents.remove(galleryIntents.size() - 1);
		}

		chooserIntent = Intent.createChooser(chooserIntent, getMessageForLangType(getString(R.string.code_select_intent)));
		Parcelable[] tmpGalleryIntentsAr = galleryIntents.toArray(new Parcelable[galleryIntents.size()]);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, tmpGalleryIntentsAr);

		startActivityForResult(chooserIntent, requestCode);
	}

	protected void init() {

		mWebView = (WebView) findViewById(R.id.webview);
		mClose = (ImageView) findViewById(R.id.iv_close);
		mClose.setOnClickListener(this);
		if (mClose != null) {

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mClose.setAlpha(1.0f);
					mClose.startAnimation(AnimationUtils.loadAnimation(ZenmetroStory.this, R.anim.fade_in));
				}
			}, 000);
		}

		// A missing or empty alias is reported through getErrorToken; an empty alias still builds
		// a URL, while a missing one leaves mUrl unset.
		if (getIntent() != null) {

			if (getIntent().hasExtra(CAFE_ALIAS_ID)) {
				this.mCafeAliasID = getIntent().getStringExtra(CAFE_ALIAS_ID);

				if (TextUtils.isEmpty(mCafeAliasID)) {
					getErrorToken(ErrorCode.require_story_cafe_alias_id.toString(), ErrorCode.require_story_cafe_alias_id.getDescription());
				}

				// These values come from the singleton that PluginBridgeActivity initialized, not
				// from this intent's extras.
				mNation = ZenmetroOAuthLibrary.getInstance().getNationType();
				mLang = ZenmetroOAuthLibrary.getInstance().getLangType();

				//url setting
				StringBuilder stringBuilder = new StringBuilder();
				mUrl = ZenmetroOAuthLibrary.getInstance().getLoadUrl(OAuthType.STORY);

				// Base, nation, language, alias and STORY_HOME joined by slashes; for example,
				// nation "kr", lang "ko" and alias "abc" give "<base>kr/ko/abc/inweb/init".
				stringBuilder.append(String.format("%s%s/%s/%s/%s", mUrl, mNation, mLang, mCafeAliasID, STORY_HOME));
				stringBuilder.append("?os=a");

				// Each optional parameter is added only when it is present and non-empty, with its
				// value URI-encoded; for example, nickname "a b" becomes "&game_nickname=a%20b".
				if (getIntent().hasExtra(QUERY_CLIENT_ID)) {
					if (!TextUtils.isEmpty(getIntent().getStringExtra(QUERY_CLIENT_ID))) {
						stringBuilder.append("&client_id=").append(Uri.encode(getIntent().getStringExtra(QUERY_CLIENT_ID)));
					}
				}

				if (getIntent().hasExtra(QUERY_ACCESS_TOKEN)) {
					if (!TextUtils.isEmpty(getIntent().getStringExtra(QUERY_ACCESS_TOKEN))) {
						stringBuilder.append("&access_token=").append(Uri.encode(getIntent().getStringExtra(QUERY_ACCESS_TOKEN)));
					}
				}

				if (getIntent().hasExtra(QUERY_GAME_NICKNAME)) {
					if (!TextUtils.isEmpty(getIntent().getStringExtra(QUERY_GAME_NICKNAME))) {
						stringBuilder.append("&game_nickname=").append(Uri.encode(getIntent().getStringExtra(QUERY_GAME_NICKNAME)));
					}
				}

				if (getIntent().hasExtra(QUERY_PROVIDER_TYPE)) {
					if (!TextUtils.isEmpty(getIntent().getStringExtra(QUERY_PROVIDER_TYPE))) {
						stringBuilder.append("&provider_type=").append(Uri.encode(getIntent().getStringExtra(QUERY_PROVIDER_TYPE)));
					}
				}

				if (getIntent().hasExtra(QUERY_LANG)) {
					if (!TextUtils.isEmpty(getIntent().getStringExtra(QUERY_LANG))) {
						stringBuilder.append("&lang=").append(Uri.encode(getIntent().getStringExtra(QUERY_LANG)));
					}
				}

				// Always appended last as the device API level, for example "&version=28".
				stringBuilder.append("&version=").append(Build.VERSION.SDK_INT);

				mUrl = stringBuilder.toString();

			} else {
				getErrorToken(ErrorCode.require_story_cafe_alias_id.toString(), ErrorCode.require_story_cafe_alias_id.getDescription());
			}

		} else {
			getErrorToken(ErrorCode.require_intent_info.toString(), ErrorCode.require_intent_info.getDescription());
		}

		// Before Lollipop, CookieSyncManager must be created here before onResume and onPause call
		// getInstance.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(this);
		}

		// Both client objects must be set before loadUrl so the first page load goes through them.
		mWebView.setWebViewClient(new ZenmetroWebViewClient(this, this, true, mLang));
		mWebView.setWebChromeClient(mZenmetroWebChromeClient);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Exposes a WebViewBridge to page scripts under the global name App.
		mWebView.addJavascriptInterface(new WebViewBridge(this), "App");

		// Color 0 is fully transparent.
		mWebView.setBackgroundColor(0); //투명 설정
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);

		mWebView.loadUrl(mUrl);

	}

	@Override
	public void openFileChooseForKitkat(String callbackfunc, String csrf, String fpau) {
		mCallbackfunc = callbackfunc;
		mCsrf = csrf;
		mFpau = fpau;

		newImageChooser(KITCAT_FILE_CHOOSE_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap = null;
		// Branches: a WebView file input result, a bridge upload result, and everything else, such
		// as cancellation, which answers pending callbacks with null.
		if(requestCode == INPUT_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if(mFilePathCallback == null) {
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					// A one-element array whose element is null when neither result data nor a
					// camera path exists.
					Uri[] results = new Uri[] { getResultUri(data) };

					mFilePathCallback.onReceiveValue(results);
					mFilePathCallback = null;
				}
			} else {
				if(mUploadMessage == null) {
					super.onActivityResult(requestCode, resultCode, data);
				} else {
					Uri result = getResultUri(data);
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}
		} else if (requestCode == KITCAT_FILE_CHOOSE_CODE && resultCode == RESULT_OK) {

			// Uses the data Uri first. If data is present without a Uri and there is no camera
			// path, nothing is uploaded. Otherwise it uses the camera path, which stays null when
			// there is none.
			Uri result = null;
			if (data != null && data.getData() != null)
				result = data.getData();
			else if (data != null && mCameraPhotoPath == null) {
				return;
			} else {
				if(mCameraPhotoPath != null) {
					result = Uri.parse(mCameraPhotoPath);
				}
			}

			String filePath = FileUtils.getFilePath(this, result);

			String path = "";
			if (result != null) {
				// Decodes at a reduced size requested as 320 by 320 and saves a timestamp-named
				// copy, so the stored copy is what gets uploaded.
				bitmap = FileUtils.decodeSampledBitmap(filePath, 320, 320);
				path = FileUtils.saveBitmap(bitmap, getPackageName(), System.currentTimeMillis() + ".jpg");
			}

			// Uploads only when decoding produced a bitmap and saving returned a non-empty path.
			if (bitmap != null && path != null && path.length() > 0) {
				Map<String, RequestBody> map = new HashMap<>();
				File file = new File(path);
				map.put("file\"; filename=\"file_name1.png\"", RequestBody.create(MediaType.parse("image/*"), file));

				// The CSRF key is a fixed prefix plus mCsrf, sent alongside mCsrf itself and
				// mFpau.
				ZenmetroOAuthLibrary.getInstance().upload(mNation, mLang, mCafeAliasID,
						"FUNPLEWORKS_SDK_CSRF_KEY_" + mCsrf, mCsrf, mFpau, map, new ZenmetroOAuthLibrary.OAuthListener() {
							@Override
							public void onAuthResponseSuccess(final OAuthResponse response) {
								if (response != null) {
									// The response is serialized to JSON and inserted as a literal
									// argument, for example cb({...}); the WebView call is posted
									// to the UI thread because WebView methods must run there.
									final String result = new Gson().toJson(response);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mWebView.loadUrl("javascript:" + mCallbackfunc + "(" + result + ")" );
										}
									});
								}
							}

							@Override
							public void onAuthResponseFail(String errorCode, String errorMessage) {
								String message = "";
								if (errorMessage != null && errorMessage.trim().length() > 0) {
									message = errorMessage;
								} else {
									// An empty or blank server message falls back to the localized
									// server-unavailable text.
									message = getMessageForLangType(getString(R.string.code_server_disable));
								}
								showAlert("", message);
							}
						});
			}

		} else {
			// Pending callbacks must be answered with null on cancel or failure, because a WebView
			// file chooser stays blocked until it receives a value.
			if(mFilePathCallback != null)
				mFilePathCallback.onReceiveValue(null);
			if(mUploadMessage != null)
				mUploadMessage.onReceiveValue(null);

			mFilePathCallback = null;
			mUploadMessage = null;

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page history and reports a cancel only at its start.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			getErrorToken(ErrorCode.user_cancelled_story.toString(), ErrorCode.user_cancelled_story.getDescription());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_close) {
			getErrorToken(ErrorCode.user_cancelled_story.toString(), ErrorCode.user_cancelled_story.getDescription());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cookie sync is started and stopped only on the versions where init created the manager.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().startSync();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_PERMISSOIN_STORAGE:
				// On grant, the chooser reopens with the stored request code. On denial or an
				// empty result, pending callbacks are released with null and a localized toast is
				// shown.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					newImageChooser(mChooserRequestCode);
				} else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {

					if(mFilePathCallback != null)
						mFilePathCallback.onReceiveValue(null);
					if(mUploadMessage != null)
						mUploadMessage.onReceiveValue(null);

					mFilePathCallback = null;
					mUploadMessage = null;

					Toast.makeText(this, getMessageForLangType(getString(R.string.code_require_permission)), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * 팝업
	 */
	@Override
	public void showConfirm(final String message, final String callbackFunction) {
		super.showConfirm(message, callbackFunction);
		// Any earlier dialog is dismissed, so only one confirm is visible. Each button clears the
		// field and answers the page with callbackFunction(true) or callbackFunction(false).
		if (mTwoButtonDialog != null) {
			mTwoButtonDialog.dismiss();
		}

		mTwoButtonDialog = new TwoButtonDialog(this, "", message, new OnClickListener() {
			@Override
			public void onClick(View view) {

				mTwoButtonDialog.dismiss();
				mTwoButtonDialog = null;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:" + callbackFunction + "(true)" );
					}
				});
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View view) {

				mTwoButtonDialog.dismiss();
				mTwoButtonDialog = null;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWebView.loadUrl("javascript:" + callbackFunction + "(false)" );
					}
				});
			}
		});

		mTwoButtonDialog.show();
		// Not cancelable, so the page gets its answer only through one of the two buttons.
		mTwoButtonDialog.setCancelable(false);
	}

	/**
	 * 창 닫기
	 */
	@Override
	public void webviewClose() {
		getErrorToken(ErrorCode.user_cancelled_story.toString(), ErrorCode.user_cancelled_story.getDescription());
	}

	private WebChromeClient mZenmetroWebChromeClient = new CustomWebChromeClient() {

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
			ZenmetroStory.this.finish();
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

			// Configures the WebView passed in as the new window's view and hands it back through
			// the transport message, so the popup loads in that view instead of a separate one.
			WebSettings webSettings = view.getSettings();
			webSettings.setDomStorageEnabled(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setAllowContentAccess(true);

			view.setWebChromeClient(this);

			((WebView.WebViewTransport) resultMsg.obj).setWebView(view);

			resultMsg.sendToTarget();
			return false;
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
			// An earlier pending callback is answered with null before being replaced, so it is
			// not left waiting.
			if(mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}
			mFilePathCallback = filePathCallback;

			newImageChooser(INPUT_FILE_REQUEST_CODE);
			return true;
		}

		// This single-argument variant opens a plain GET_CONTENT picker directly, with no camera
		// entry and no permission step.
		public void openFileChooser(ValueCallback<Uri> uploadMsg){
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(i, INPUT_FILE_REQUEST_CODE);
		}

		@SuppressLint("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType){
			openFileChooser(uploadMsg, acceptType, "");
		}

		@SuppressLint("unused")
		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
			// The two-argument variant delegates here, so both go through newImageChooser with the
			// WebView request code.
			mUploadMessage = uploadMsg;

			newImageChooser(INPUT_FILE_REQUEST_CODE);
		}
	};

}
