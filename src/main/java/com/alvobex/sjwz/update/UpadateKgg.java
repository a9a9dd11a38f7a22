/*
 * Lets the user edit an existing ad. It loads the ad's saved fields from the server using the id
 * in the launching intent and fills the form. On the next button it validates the form and hands
 * the values and the image, as a Base64 PNG, to UpdateKGG_question. The image comes from a popup
 * offering camera or gallery, then the system crop activity, with each result routed back through
 * onActivityResult by request code. Two numeric fields are mirrored in num and cishunum: text
 * watchers store a typed value only when it meets its minimum, and the plus/minus buttons step
 * from those stored values rather than from the text.
 */
package com.alvobex.sjwz.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.Zhanghu.FileUtil;
import com.alvobex.sjwz.pingmu.SelectPicPopupWindow;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpadateKgg extends Activity implements View.OnClickListener {
	Activity context;
	// 图片控件
	private ImageView fragment1_tuxiang1;
	// 文字标题
	TextView shangjiaxinxi;
	// 下一步按钮
	private Button btn_next;
	private String id;
	private MyApplication app;
	Button zxf_jiahao;
	Button zxf_jiahao1;
	EditText zxf_shuliang;
	EditText zxf_shuliang1;
	Button zxf_jianhao;
	Button zxf_jianhao1;
	private Context mContext;
	private EditText biaoti;
	TextView leibie;
	private EditText gg_neirong;
	/**
	 * Last accepted total for zxf_shuliang. It starts at 10000, the minimum that the watcher and
	 * step buttons enforce, and is the base each plus or minus press steps from.
	 */
	int num = 10000;
	/**
	 * Last accepted value for zxf_shuliang1. It starts at 10, its minimum, and the step buttons
	 * move it in steps of 10.
	 */
	int cishunum = 10;
	private SelectPicPopupWindow menuWindow;
	private String str;
	/**
	 * These request codes tell apart the three results handled in onActivityResult: gallery pick,
	 * camera capture and crop.
	 */
	private static final int REQUESTCODE_PICK = 0; 
	private static final int REQUESTCODE_TAKE = 3;
	/**
	 * The camera writes to this name in the external storage root, and the same path is read back
	 * after capture.
	 */
	private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
	private static final int REQUESTCODE_CUTTING = 2;
	private String urlpath;
	private static final int gg = 0x1;
	public int minusNum;
	public int plusNum;
	public int minusCishunum;
	private int requestCode;
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_kgg);
		mContext = this;
		// 传入的广告id
		id = this.getIntent().getExtras().getString("ad_id");
		biaoti = (EditText) findViewById(R.id.gg_shuliang);
		leibie = (TextView) findViewById(R.id.leibie);
		leibie.setOnClickListener(this);
		zxf_jiahao = (Button) findViewById(R.id.zxf_jiahao);
		zxf_jiahao.setOnClickListener(this);
		zxf_jianhao = (Button) findViewById(R.id.zxf_jianhao);
		zxf_jianhao.setOnClickListener(this);
		zxf_jiahao1 = (Button) findViewById(R.id.zxf_jiahao1);
		zxf_jiahao1.setOnClickListener(this);
		zxf_jianhao1 = (Button) findViewById(R.id.zxf_jianhao1);
		zxf_jianhao1.setOnClickListener(this);
		gg_neirong = (EditText) findViewById(R.id.gg_neirong);
		zxf_shuliang = (EditText) findViewById(R.id.zxf_shuliang);
		zxf_shuliang.setOnClickListener(this);
		zxf_shuliang1 = (EditText) findViewById(R.id.zxf_shuliang1);
		zxf_shuliang1.setOnClickListener(this);
		gg_neirong = (EditText) findViewById(R.id.gg_neirong);
		fragment1_tuxiang1 = (ImageView) findViewById(R.id.fragment1_tuxiang1);
		fragment1_tuxiang1.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// The tags tell the shared step listeners which way to move. The minus tag is an em dash,
		// and both step listeners compare against exactly that character.
		zxf_jiahao1.setTag("+");
		zxf_jianhao1.setTag("—");
		zxf_jiahao.setTag("+");
		zxf_jianhao.setTag("—");
		// Defaults are shown until the server values arrive.
		zxf_shuliang.setText(String.valueOf(num));
		zxf_shuliang1.setText(String.valueOf(cishunum));
		// GetData only starts the request. setViewListener runs after it and replaces the plain
		// click listeners set above on the four step buttons, so those buttons reach
		// OnStepListener and OnStepListener1 rather than onClick.
		GetData();
		setViewListener();
	}
	/**
	 * 获取相应数据
	 */
	public void GetData() {
		// Posts the ad id and, on success, fills the form from the data.content array in the
		// response.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ad_id", id);
		NetUtils.post(this,"https://api.example/Public/demo/?service=weizhuan.My_ad_save_default", params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {

				try {
					JSONObject json1 = new JSONObject(response);
					JSONObject json = json1.getJSONObject("data");
					JSONArray json2 = json.getJSONArray("content");
					// Each entry overwrites the same views, so with several entries the form shows
					// the last one; with an empty array the defaults stay.
					for (int i = 0; i < json2.length(); i++) {
						JSONObject jss = json2.getJSONObject(i);
						String ad_title = jss.getString("ad_title");
						String catName = jss.getString("catName");
						String ad_total_weibi = jss.getString("ad_total_weibi");
						String ad_weibi = jss.getString("ad_weibi");
						String ad_content = jss.getString("ad_content");
						String img_path = jss.getString("img_path");
						biaoti.setText(ad_title);
						leibie.setText(catName);
						// Once the watchers are attached, these setText calls also update num and
						// cishunum, but only when the values meet their minimums.
						zxf_shuliang.setText(ad_total_weibi);
						zxf_shuliang1.setText(ad_weibi);
						gg_neirong.setText(ad_content);
						// Picasso shows the head drawable while the image loads.
						Picasso.with(UpadateKgg.this).load(img_path).placeholder(R.drawable.head).into(fragment1_tuxiang1);
					}
					
				} catch (JSONException e) {
					// A missing key or malformed body stops filling at that point, and fields
					// already set keep their values.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
			  
			}
		});
	}
	public void onClick(View v){
		switch(v.getId()){
		// A category click breaks out of the switch to reach the touch-listener setup below.
		case R.id.leibie:
			break;
		case R.id.fragment1_tuxiang1:
			// The popup's camera and gallery buttons are handled by itemsOnClick.
			menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);// 自定义的头像选择器
			menuWindow.showAtLocation((View) findViewById(R.id.mainLayout), // 要形成的视图
					Gravity.CENTER, 0, 0);
			// Returning here skips the category listener setup below.
			return;
		case R.id.btn_next:
			// The checks run in order and only the first failing one shows a toast. An empty
			// title, category or description blocks moving on.
			if (biaoti.getText().toString().equals("")){
				Toast.makeText(UpadateKgg.this, "输入标题不能少于6-26文字", Toast.LENGTH_SHORT).show();
			}else if(leibie.getText().toString().equals("")){
				Toast.makeText(UpadateKgg.this, "请设置广告的类别", Toast.LENGTH_SHORT).show();
			}else if(gg_neirong.getText().toString().equals("")){
				Toast.makeText(UpadateKgg.this, "不能为空,请对广告进行广告描述", Toast.LENGTH_SHORT).show();
			}else if(!zxf_shuliang.getText().toString().equals(String.valueOf(num))){
				Toast.makeText(UpadateKgg.this, "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
			}else{
				// The image is taken from the view's drawing cache, so whatever the ImageView
				// currently shows is sent: the server image, the placeholder or the cropped photo.
				fragment1_tuxiang1.setDrawingCacheEnabled(true);
		        // 把fragment1_tuxiang1图像的缓冲数据保存到bmp图像中
		        Bitmap obmp = Bitmap.createBitmap(fragment1_tuxiang1.getDrawingCache());
		        // PNG is lossless, so the quality argument 60 does not change the output.
		        // Base64.DEFAULT inserts line breaks into the encoded string.
		        ByteArrayOutputStream stream  = new ByteArrayOutputStream();  
		        // 将bmp中的数据按照一定的规则压缩到ByteArrayOutputStream中           
		        obmp.compress(Bitmap.CompressFormat.PNG, 60, stream);  
		        // 将stream中的数据以byte[]形式接收  
		        byte[] bytes = stream.toByteArray();  
		        // 将byte[]形式的数据进行编码成String  
		        String img = Base64.encodeToString(bytes, Base64.DEFAULT);  
				// All form values travel as strings in one bundle, and ad_id is carried along so
				// the next screen works on the same ad.
				Intent in = new Intent(UpadateKgg.this, UpdateKGG_question.class);
				Bundle b = new Bundle();
				b.putString("title", biaoti.getText().toString());
				b.putString("leibie", leibie.getText().toString());
				b.putString("zxf_shuliang",zxf_shuliang.getText().toString());
				b.putString("ad_weibi", zxf_shuliang1.getText().toString());
				b.putString("gg_neirong", gg_neirong.getText().toString());
				b.putString("photo", img);
				b.putString("ad_id", id);
				in.putExtras(b);
				startActivity(in);
			}
			break;
		// Other views return before the touch-listener setup.
		default:
			return;
		}
		// 点击类别或下一步后，为类别控件设置触摸选择对话框
		leibie.setOnTouchListener(new OnTouchListener() {
            	
            	// This listener is reached only after a leibie or btn_next click, and each such
            	// click installs a fresh listener that replaces the previous one.
            	@Override
            	public boolean onTouch(View arg0, MotionEvent event) {
            		// Only the finger-up action opens the dialog. Returning true consumes every
            		// touch, so the view's own click handling no longer receives these touches.
            		if (event.getAction() == MotionEvent.ACTION_UP) {
            			Dialog dialog = new AlertDialog.Builder(mContext).setTitle("请选择你的类别")
            			.setItems(R.array.profession, new DialogInterface.OnClickListener() {
            				public void onClick(DialogInterface arg0, int which) {
            					// The chosen index is looked up in the same profession array that
            					// fills the list.
            					str = mContext.getResources().getStringArray(R.array.profession)[which];
            					leibie.setText(str);
            				}
            			}).create();
            			dialog.show();
            		}
            		return true;
            	}
            });
		// The first tap on the category opens its dialog at once as well.
		if (v.getId() == R.id.leibie) {
			// A synthetic ACTION_UP event with zero times and coordinates triggers the listener
			// that was just installed.
			leibie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		}
	}
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before the chosen action starts.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.takePhotoBtn:// 拍照
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to IMAGE_FILE_NAME instead of
				// returning it. The REQUESTCODE_TAKE branch then reads that file.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
				break;
			case R.id.pickPhotoBtn:// 相册选择图片
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pick and take both feed startPhotoZoom, and the crop result comes back here under
		// REQUESTCODE_CUTTING.
		switch (requestCode) {
		case REQUESTCODE_PICK:// 直接从相册获取
			try {
				// If no intent came back, data is null; the NullPointerException is caught and the
				// image stays unchanged.
				startPhotoZoom(data.getData());

			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case REQUESTCODE_TAKE:// 调用相机拍照
			File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
			startPhotoZoom(Uri.fromFile(temp));
			break;
		case REQUESTCODE_CUTTING:// 取得裁剪后的图片
			// Without result data, the current image stays.
			if (data != null) {
				setPicToView(data);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void startPhotoZoom(Uri uri) {
		/* 使用系统自带的裁剪工具 com.android.camera.action.CROP 对图片进行裁剪 */
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks for a 1:1 crop scaled to 300 by 300. return-data puts the cropped bitmap in the
		// result's data extra, which setPicToView reads.
		intent.setDataAndType(uri, "image/*");
		// crop=true表示该intent要对可裁剪的东西进行裁剪
		intent.putExtra("crop", "true");
		// aspectX和aspectY分别表示裁剪框的横向和纵向比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX和outputY分别表示最终保存图片的像素大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The bitmap is read from the data extra that the crop intent was asked to return.
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(null, photo);
			// 调用FileUtil类写入图片文件
			urlpath= FileUtil.saveFile(mContext, "temphead.jpg", photo);
			fragment1_tuxiang1.setImageDrawable(drawable);
		}
	}
	private void setViewListener() {
		// New listener instances replace the click listeners set in onCreate.
		zxf_jiahao.setOnClickListener(new OnStepListener());
		zxf_jianhao.setOnClickListener(new OnStepListener());
		zxf_shuliang.addTextChangedListener(new OnTextChangeListener());
		zxf_jiahao1.setOnClickListener(new OnStepListener1());
		zxf_jianhao1.setOnClickListener(new OnStepListener1());
		zxf_shuliang1.addTextChangedListener(new OnTextChangeListener1());
	}
	class OnTextChangeListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			if (numString != null && !numString.equals("")) {
				// A value under 10000 only shows a toast; the text stays and num keeps its
				// previous value.
				int numInt = Utils.parseIntOrZero(numString);
				if (numInt < 10000) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
				} else {
					// Keeps the cursor at the end after accepted input.
					zxf_shuliang.setSelection(zxf_shuliang.getText().toString().length());
					num = numInt;
				}
			} else {
				// Cleared text resets num to 10000 without writing anything to the field.
				num = 10000;
			}
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}
	}

	class OnStepListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String dangqian = zxf_shuliang.getText().toString();
			// Empty text only resets num; the field stays empty.
			if (dangqian != null && dangqian.equals("")) {
				 num = 10000;
			} else if (v.getTag().equals("+")) {
				// From num=15000, plus gives 20000. The new text passes through the watcher, which
				// stores it back into num.
				plusNum = num + 5000;
				if (plusNum < 10000) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
				} else {
					zxf_shuliang.setText(String.valueOf(plusNum));
				}
			} else if (v.getTag().equals("—")) {
				// From num=15000, minus gives 10000, which is accepted. From 10000 it would give
				// 5000, which only shows a toast.
				minusNum = num - 5000;
				if (minusNum < 10000) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
				} else {
					zxf_shuliang.setText(String.valueOf(minusNum));
				}
			}
		}
	}
	class OnStepListener1 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			
			String dangqian = zxf_shuliang1.getText().toString();
			if (dangqian != null && dangqian.equals("")) {
				 cishunum = 10;
			} else if (v.getTag().equals("+")) {
				// Same pattern as OnStepListener with a step of 10 and a limit of 10; cishunum is
				// stored by OnTextChangeListener1.
				plusCishunum = cishunum + 10;
				// With cishunum=10, plus gives 20 and is written. Minus gives 0, which only shows
				// a toast.
				if (plusCishunum < 10) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10的数字", Toast.LENGTH_SHORT).show();
				} else {
					zxf_shuliang1.setText(String.valueOf(plusCishunum));
				}
			} else if (v.getTag().equals("—")) {
				minusCishunum = cishunum - 10;
				if (minusCishunum < 10) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10的整数数字", Toast.LENGTH_SHORT).show();
				} else {
					zxf_shuliang1.setText(String.valueOf(minusCishunum));
				}
			}
		}
	}
	/**
	 * Scratch value written by OnStepListener1.
	 */
	public int plusCishunum = 0;
	class OnTextChangeListener1 implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			if (numString != null && !numString.equals("")) {
				int numInt = Utils.parseIntOrZero(numString);
				// Works like OnTextChangeListener, with a minimum of 10 for zxf_shuliang1.
				if (numInt < 10) {
					Toast.makeText(UpadateKgg.this, "请输入一个大于10的数字", Toast.LENGTH_SHORT).show();
				} else {
					zxf_shuliang1.setSelection(zxf_shuliang1.getText().toString().length());
					cishunum = numInt;
				}
			} else {
				// Cleared text resets cishunum to 10 without writing anything to the field.
				cishunum =10;
			}
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
		}
	}
}
