/*
 * Builds the second step of publishing an ad: the fragment reads the ad's title, category, two
 * coin amounts, description and photo path from its arguments and shows them. It then lets the
 * user write one or two multiple-choice questions with four answers each. onClick is the shared
 * listener for most views. It records the answer marked correct for each question in num and num2,
 * tracks in bujv whether the second question is open, and switches between the editing layout and
 * a preview. The publish buttons call InsertData, which posts the ad fields, the photo as Base64
 * text and the first question to the server, then open Freagment_View.
 */
package com.alvobex.sjwz.fabuzi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class GgFraement_dierbu extends Fragment implements View.OnClickListener {
	private Button btnNext,yulan,yulan1;
	private LinearLayout llLayout,xiayigewenti,wenti,ll_disanbu,diergebujv;
	private TextView tvNext,wenti1_xianshi,wenti2_xianshi,tv_ans1a,tv_ans1b,tv_ans1c,tv_ans1d,
	et_ans1a11,et_ans1a22,et_ans1a33,et_ans1a44,danxidianji,jinbi,miaoshu,title;
	private EditText et_ans1a,et_ans1b,et_ans1c,et_ans1d,et_problem1,et_ans11a,et_ans22b,et_ans33c,et_ans44d,et_problem2;
	/**
	 * num and num2 hold the 1-based index of the answer marked correct in the first and second
	 * question; both start at 1, so a preview with no tap checks the first answer. bujv is 1 while
	 * only the first question is open and 2 once the second has been added.
	 */
	private int num = 1,num2 = 1,bujv=1;
	private RadioButton rb_ans1a,rb_ans1b,rb_ans1c,rb_ans1d,an1_xianshi2,an2_xianshi2,an3_xianshi2,an4_xianshi2,
	re_an1_xianshi,re_an2_xianshi,re_an3_xianshi,re_an4_xianshi;
	private String urlpath;
	private LoggerDqq logger;
	private ImageView delect,img_dianpu;
	/**
	 * Ad fields copied from the fragment arguments in onCreateView and sent by InsertData; img
	 * holds the local photo path.
	 */
	String danci,miaoshushu,title_str,totalyusuan,leibie,img;
	private Bitmap photo;
	private RadioButton an1,an2,an3,an4;
	private MyApplication app;
	private Context mContext;
	private Button fabu,  yulan_fabu;
    /**
     * Set by InsertData to "1" or "0" from the checked state of an1 to an4.
     */
    String	anser1,anser2,anser3,anser4;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ggfragment_dierbu, null);
		// app supplies the login name for the request and serves as the Context for the request's
		// toasts.
		app=(MyApplication)getActivity().getApplication();
		btnNext = (Button) view.findViewById(R.id.fragment2_btn_next2);
		llLayout = (LinearLayout) view.findViewById(R.id.ll_ans2);
		// tvNext and btnNext are looked up with the same id, so both fields refer to one view.
		tvNext = (TextView) view.findViewById(R.id.fragment2_btn_next2);
		tvNext.setOnClickListener(this);
		fabu=(Button) view.findViewById(R.id.fabu);
		fabu.setOnClickListener(this);
		yulan_fabu=(Button) view.findViewById(R.id.yulan_fabu);
		yulan_fabu.setOnClickListener(this);
		an1_xianshi2 = (RadioButton)	 view.findViewById(R.id.an1_xianshi2);		an1_xianshi2.setOnClickListener(this);
		an2_xianshi2 = (RadioButton)		view.findViewById(R.id.an2_xianshi2);		an2_xianshi2.setOnClickListener(this);
		an3_xianshi2 = (RadioButton)		view.findViewById(R.id.an3_xianshi2);		an3_xianshi2.setOnClickListener(this);
		an4_xianshi2 = (RadioButton)		view.findViewById(R.id.an4_xianshi2);		an4_xianshi2.setOnClickListener(this);
		rb_ans1a = (RadioButton) 		view.findViewById(R.id.rb_ans1a);		rb_ans1a.setOnClickListener(this);
		rb_ans1b = (RadioButton)		view.findViewById(R.id.rb_ans1b);		rb_ans1b.setOnClickListener(this);
		rb_ans1c = (RadioButton)		view.findViewById(R.id.rb_ans1c);		rb_ans1c.setOnClickListener(this);
		rb_ans1d = (RadioButton)		view.findViewById(R.id.rb_ans1d);		rb_ans1d.setOnClickListener(this);
		et_ans11a = (EditText)		view.findViewById(R.id.et_ans11a);		et_ans11a.setOnClickListener(this);
		et_ans22b = (EditText)		view.findViewById(R.id.et_ans22b);		et_ans22b.setOnClickListener(this);
		et_ans33c = (EditText)		view.findViewById(R.id.et_ans33c);		et_ans33c.setOnClickListener(this);
		et_ans44d = (EditText)		view.findViewById(R.id.et_ans44d);		et_ans44d.setOnClickListener(this);
		et_ans1a11 = (TextView)		view.findViewById(R.id.et_ans1a11);
		et_ans1a22 = (TextView)		view.findViewById(R.id.et_ans1a22);
		et_ans1a33 = (TextView)		view.findViewById(R.id.et_ans1a33);
		et_ans1a44 = (TextView)		view.findViewById(R.id.et_ans1a44);
		wenti2_xianshi = (TextView)		view.findViewById(R.id.wenti2_xianshi);
		et_problem2 = (EditText)		view.findViewById(R.id.et_problem2);
		diergebujv= (LinearLayout)		view.findViewById(R.id.diergebujv);		diergebujv.setOnClickListener(this);
		rb_ans1a = (RadioButton) 		view.findViewById(R.id.rb_ans1a);		rb_ans1a.setOnClickListener(this);
		rb_ans1b = (RadioButton)		view.findViewById(R.id.rb_ans1b);		rb_ans1b.setOnClickListener(this);
		rb_ans1c = (RadioButton)		view.findViewById(R.id.rb_ans1c);		rb_ans1c.setOnClickListener(this);
		rb_ans1d = (RadioButton)		view.findViewById(R.id.rb_ans1d);		rb_ans1d.setOnClickListener(this);
		miaoshu = (TextView)		view.findViewById(R.id.miaoshu);		miaoshu.setOnClickListener(this);
		et_problem1 = (EditText)		view.findViewById(R.id.et_problem1);		et_problem1.setOnClickListener(this);
		danxidianji = (TextView)		view.findViewById(R.id.danxidianji);		danxidianji.setOnClickListener(this);
		jinbi = (TextView)		view.findViewById(R.id.jinbi);		jinbi.setOnClickListener(this);
		wenti1_xianshi = (TextView)		view.findViewById(R.id.wenti1_xianshi);		wenti1_xianshi.setOnClickListener(this);
		tv_ans1a = (TextView)		view.findViewById(R.id.tv_ans1);		tv_ans1a.setOnClickListener(this);
		tv_ans1b = (TextView)		view.findViewById(R.id.tv_ans1b);		tv_ans1b.setOnClickListener(this);
		tv_ans1c = (TextView)		view.findViewById(R.id.tv_ans1c);		tv_ans1c.setOnClickListener(this);
		tv_ans1d = (TextView)		view.findViewById(R.id.tv_ans1d);		tv_ans1d.setOnClickListener(this);
		et_ans1a = (EditText)		view.findViewById(R.id.et_ans1a);		et_ans1a.setOnClickListener(this);
		et_ans1b = (EditText)		view.findViewById(R.id.et_ans1b);		et_ans1b.setOnClickListener(this);
		et_ans1c = (EditText)		view.findViewById(R.id.et_ans1c);		et_ans1c.setOnClickListener(this);
		et_ans1d = (EditText)		view.findViewById(R.id.et_ans1d);		et_ans1d.setOnClickListener(this);
		xiayigewenti = (LinearLayout)		view.findViewById(R.id.xiayigewenti);		xiayigewenti.setOnClickListener(this);
		delect = (ImageView)		view.findViewById(R.id.delect);		delect.setOnClickListener(this);
		img_dianpu = (ImageView)		view.findViewById(R.id.img_dianpu);		img_dianpu.setOnClickListener(this);
		yulan = (Button)		view.findViewById(R.id.yulan);		yulan.setOnClickListener(this);
		title = (TextView)		view.findViewById(R.id.title);		title.setOnClickListener(this);
		wenti = (LinearLayout)		view.findViewById(R.id.thisjiji);		wenti.setOnClickListener(this);
		ll_disanbu= (LinearLayout)		view.findViewById(R.id.ll_disanbu);		ll_disanbu.setOnClickListener(this);
		yulan1 = (Button)		view.findViewById(R.id.yulan1);		yulan1.setOnClickListener(this);
		
		
		an1 = (RadioButton)view.findViewById(R.id.an1);   				an1.setOnClickListener(this);
		an2 = (RadioButton) view.findViewById(R.id.an2);				an2.setOnClickListener(this);
		an3 = (RadioButton) view.findViewById(R.id.an3);				an3.setOnClickListener(this);
		an4 = (RadioButton) view.findViewById(R.id.an4); 				an4.setOnClickListener(this);
		
		
		re_an1_xianshi = (RadioButton)view.findViewById(R.id.an1_xianshi);		re_an1_xianshi.setOnClickListener(this);
		re_an2_xianshi = (RadioButton) view.findViewById(R.id.an2_xianshi);		re_an2_xianshi.setOnClickListener(this);
		re_an3_xianshi = (RadioButton) view.findViewById(R.id.an3_xianshi);		re_an3_xianshi.setOnClickListener(this);
		re_an4_xianshi = (RadioButton) view.findViewById(R.id.an4_xianshi); 	re_an4_xianshi.setOnClickListener(this);
		
		// Bundle.getString returns null for a missing key, which string concatenation below would
		// display as the text null before 威币.
		leibie=getArguments().getString("leibie");
		title_str=getArguments().getString("title");
		title.setText(title_str);
		totalyusuan=getArguments().getString("zxf_shuliang");
		jinbi.setText(totalyusuan+"威币");
		jinbi.setTextColor(getResources().getColor(R.color.linee));
		danci=getArguments().getString("zxf_shuliang1");
		danxidianji.setText(danci+"威币");
		danxidianji.setTextColor(getResources().getColor(R.color.linee));
		miaoshushu=getArguments().getString("gg_neirong");
		miaoshu.setText(miaoshushu);
		img=getArguments().getString("photo");
		// A photo path that names no readable image leaves photo null, and the publish buttons then
		// refuse with 无图片.
		photo=getLocalBitmap(img);

		// The photo is decoded a second time for display; photo is not reused here.
		img_dianpu .setImageBitmap(getLocalBitmap(img));
		// Because btnNext and tvNext are one view, this listener replaces the fragment-wide one
		// registered above. It reveals the second-question block llLayout, hides the next controls
		// and the xiayigewenti row, and sets bujv to 2 so the preview includes the second
		// question.
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				llLayout.setVisibility(View.VISIBLE);
				tvNext.setVisibility(View.GONE);
				btnNext.setVisibility(View.GONE);
				xiayigewenti.setVisibility(View.GONE);
				 bujv=2;
			}
		});

		return view;
	}

	@Override
	public void onClick(View arg0) {
		// Ids without a case, such as the answer text fields and labels that also received this
		// listener, fall to default and do nothing.
		switch (arg0.getId()) {
		case R.id.fragment2_btn_next2://下一个广告题目

			llLayout.setVisibility(View.VISIBLE);
			tvNext.setVisibility(View.GONE);
			btnNext.setVisibility(View.GONE);
			bujv=2;
			break;
		// These cases only record the index; InsertData later reads the checked state of an1 to
		// an4 directly rather than num.
		case R.id.an1:  //第一个部局的第一个选项
			num=1;
			break;
		case R.id.an2://第一个部局的第二个选项
			num=2;
			break;
		case R.id.an3:
			num=3;
			break;
		case R.id.an4:
			num=4;
			break;
		// Same scheme as num, but for the second question, read only by the preview.
		case R.id.rb_ans1a://第二部局的四个选项
			num2=1;
			
			break;
		case R.id.rb_ans1b:
			num2=2;
			break;
		case R.id.rb_ans1c:
			num2=3;
			break;
		case R.id.rb_ans1d:
			num2=4;
			break;
		
		// Hides the editing block wenti, shows ll_disanbu and copies the first question and its
		// answers into the read-only views; num picks the preview button to check, e.g. num 3
		// checks re_an3_xianshi.
		case R.id.yulan://预览第二部局
			wenti.setVisibility(View.GONE);
			ll_disanbu.setVisibility(View.VISIBLE);
			wenti1_xianshi	.setText(et_problem1.getText().toString());
			tv_ans1a.setText(et_ans1a.getText().toString());
			tv_ans1b.setText(et_ans1b.getText().toString());
			tv_ans1c.setText(et_ans1c.getText().toString());
			tv_ans1d.setText(et_ans1d.getText().toString());
			switch (num) {
			case 1:
				re_an1_xianshi.setChecked(true);
				break;
			case 2:
				re_an2_xianshi.setChecked(true);
				break;
			case 3:
				re_an3_xianshi.setChecked(true);
				break;
			case 4:
				re_an4_xianshi .setChecked(true);
				break;
			default:
				break;
			}
			// bujv decides whether the second question appears: with 1 its block is hidden, with 2
			// its text and answers are copied over and num2 chooses the checked preview button in
			// the same way.
			if(bujv==1){
				diergebujv.setVisibility(View.GONE);
				
			}else if(bujv==2){
				diergebujv.setVisibility(View.VISIBLE);
				wenti2_xianshi.setText(et_problem2.getText().toString());
				et_ans1a11.setText(et_ans11a.getText().toString());
				et_ans1a22.setText(et_ans22b.getText().toString());
				et_ans1a33.setText(et_ans33c.getText().toString());
				et_ans1a44.setText(et_ans44d.getText().toString());
				// Shows the chosen second-question index as a short toast, e.g. the text 2.
				Toast.makeText(getActivity(), num2+"", Toast.LENGTH_SHORT).show();
				if(num2==1){
					an1_xianshi2.setChecked(true);
				}else 
					if(num2==2){
					an2_xianshi2.setChecked(true);
					}else 
						if(num2==3){
							an3_xianshi2.setChecked(true);
							}else 
								if(num2==4){
									an4_xianshi2.setChecked(true);
									}
			}
			
			break;
			
		// Returns from the preview to editing; the typed text and num, num2 and bujv keep their
		// values.
		case R.id.yulan1://返回第一部局
			wenti .setVisibility(View.VISIBLE);
		
			
									
			ll_disanbu.setVisibility(View.GONE);
			
			
			
			
			break;
			
			
		// Both buttons submit. The success message appears when the server answers, and the next
		// screen opens without waiting for it.
		case R.id.fabu://第二步骤的两个
			case R.id.yulan_fabu:
				// This check must run before InsertData, which calls compress on photo.
				if (photo == null) {
					Toast.makeText(getActivity(), "无图片", Toast.LENGTH_LONG).show();
					break;
				}
				InsertData();

				Intent intent=new Intent(getActivity(),Freagment_View.class);
startActivity(intent);

				break;
		
		// Closing the second question sets bujv back to 1 so the preview hides it again; its typed
		// text stays in the fields and shows again if the block is reopened.
		case R.id.delect://第二部局的关闭
			llLayout.setVisibility(View.GONE);
			xiayigewenti .setVisibility(View.VISIBLE);
			tvNext.setVisibility(View.VISIBLE);
			bujv=1;
			break;
			

		default:
			break;
		}
	}

	/**
	 * 加载本地图片
	 * @param url
	 * @return
	 */
	public static Bitmap getLocalBitmap(String url) {
		// Opens url as a file path and decodes the whole stream; a missing file is caught and its
		// stack trace printed, leaving null, and BitmapFactory.decodeStream also returns null for
		// data it cannot decode.
		Bitmap bitmap=null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap =  BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;


	}
	/**
	 * Requires photo to be non-null; onClick calls it only after checking that. The request is
	 * sent asynchronously, so this returns before any reply.
	 */
	public void InsertData(){
		//先将需要上传的bitmap转化为字节数组
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so Bitmap.compress ignores the quality value 60 here.
		photo.compress(Bitmap.CompressFormat.PNG, 60, stream);
		byte[] bytes=stream.toByteArray();
		// Base64.DEFAULT adds line breaks to the encoded text.
		String img=Base64.encodeToString(bytes, Base64.DEFAULT);
		// Each flag is "1" when its radio button is checked and "0" otherwise, e.g. with only an2
		// checked the four flags are 0, 1, 0, 0.
		if(an1.isChecked()){
			anser1="1";
		}else{
			anser1="0";
		}
		if(an2.isChecked()){
			anser2="1";
		}else{
			anser2="0";
		}
		if(an3.isChecked()){
			anser3="1";
		}else{
			anser3="0";
		}
		if(an4.isChecked()){
			anser4="1";
		}else{
			anser4="0";
		}
		
	
			
		// The keys are the field names the service receives. img here is the local Base64 text,
		// not the path field, and only the first question with its four answers and flags is
		// included.
		HashMap<String,String> params=new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_title",title_str ) ;
		params.put("catname",leibie);
		params.put("ad_total_weibi",totalyusuan);
		params.put("ad_weibi", danci);
		params.put("ad_content", miaoshushu);
		params.put("img_path",img);
	     params.put("q_content", et_problem1.getText().toString());
	     params.put("q_content1", et_ans1a.getText().toString());
	     params.put("is_correct1", anser1);
	     params.put("q_content2", et_ans1b.getText().toString());
	     params.put("is_correct2", anser2);
	     params.put("q_content3", et_ans1c.getText().toString());
	     params.put("is_correct3", anser3);
	     params.put("q_content4", et_ans1d.getText().toString());
	     params.put("is_correct4", anser4);
	     
	     
	 	 // The reply is logged and the success message shown; a failure shows the network message.
	 	 NetUtils.post(getActivity(), "https://api.example/Public/demo/?service=weizhuan.Add_advertising_problem", params, new JsonCallback() {

			// Runs when the server answers; because app is used as the Context, the toast does not
			// rely on the fragment's activity.
			@Override
			public void onSuccess(String response) {
				Log.e("TAG", response);
				Toast.makeText(app, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(VolleyError error) {
				Toast.makeText(app, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}



}
