/*
 * Previews an ad-share post from the fragment's arguments and uploads it on confirmation. The
 * arguments are title, category, content, total and per-click coin amounts, and a local image
 * path. onCreateView reads them, fills the preview views and decodes the image file into photo.
 * onClick either swaps a ZfFragment_2 into the child container or calls InsertData. InsertData
 * must only run with a non-null photo: it sends the image as PNG Base64 with the text fields and
 * the login name, then toasts the server's raw response.
 */
package com.alvobex.sjwz.fabuzi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class ZfFragmentDierbu extends Fragment implements View.OnClickListener{

	private View rootview;
	private Button shangyibu;
	/**
	 * Child container that receives ZfFragment_2 when the back button is pressed; thisview is the
	 * preview layout hidden at the same time.
	 */
	View nextView ;
	private View thisview;
	private TextView title;//标题
	String fx_title;
	String fx_leibie;
	String fx_neirong;
    String fx_total;
    String fx_danci;
    String urlpath;
    private ImageView img_dianpu;//话题图片
    private TextView jinbi;//金币
    private TextView danxidianji;//单次点击
    private TextView miaoshu;//描述
    private Button yulan_fabu;
    private MyApplication app;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootview = inflater.inflate(R.layout.zhuanfadierbu, null);
		app = (MyApplication) getActivity().getApplication();
		shangyibu = (Button) rootview.findViewById(R.id.shangyibu);
		shangyibu.setOnClickListener(this);
		thisview = rootview.findViewById(R.id.ll_dierbu);
		nextView = rootview.findViewById(R.id.xiabuyi_fragment);
		title = (TextView) rootview.findViewById(R.id.title);//标题
	    img_dianpu = (ImageView) rootview.findViewById(R.id.img_dianpu);//图片
	    jinbi = (TextView) rootview.findViewById(R.id.jinbi);//总金币
	    danxidianji = (TextView) rootview.findViewById(R.id.danxidianji);//单次转发
	    miaoshu=(TextView) rootview.findViewById(R.id.miaoshu);//描述
	    yulan_fabu = (Button) rootview.findViewById(R.id.yulan_fabu);
	    yulan_fabu.setOnClickListener(this);
	    	// getArguments() must be non-null and hold these keys; a missing key gives null, and
	    	// the string concatenations below would then show e.g. "null威币".
	    	fx_title = getArguments().getString("title");//标题
			fx_leibie = getArguments().getString("fx_leibie");//类别
			fx_neirong = getArguments().getString("fx_neirong");//内容
			fx_total = getArguments().getString("fx_total");//总金 币
			fx_danci = getArguments().getString("fx_danci");//单次金币
			urlpath = getArguments().getString("urlpath");
			
			title.setText(fx_title);//标题
			// Amounts are shown as given plus the coin unit, e.g. fx_total "100" displays "100威币".
			jinbi.setText(fx_total+"威币");
			jinbi.setTextColor(getResources().getColor(R.color.linee));
			danxidianji.setText(fx_danci+"威币");
			danxidianji.setTextColor(getResources().getColor(R.color.linee));
			miaoshu.setText(fx_neirong);//描述
			Bitmap bitmap = getLocalBitmap(urlpath);
			// photo keeps the decoded image for InsertData; it is null when the file is missing or
			// cannot be decoded, which the yulan_fabu branch checks.
			photo = getLocalBitmap(urlpath);
			img_dianpu.setImageBitmap(bitmap);//图片
		
		return rootview;
	}

	
	
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the preview, shows the child container and replaces its content with ZfFragment_2;
		// addToBackStack lets Back pop this child transaction.
		case R.id.shangyibu:
			thisview.setVisibility(View.GONE);
			nextView.setVisibility(View.VISIBLE);
			FragmentManager manager = getChildFragmentManager();
			FragmentTransaction ta = manager.beginTransaction();
			ZfFragment_2 action = new ZfFragment_2();
			ta.addToBackStack(null);
			ta.replace(R.id.xiabuyi_fragment, action);
			ta.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ta.commit();
			break;
		case R.id.yulan_fabu:
			// InsertData calls compress on photo, so a missing image stops here with a toast
			// instead.
			if (photo == null) {
				Toast.makeText(getActivity(), "无图片", Toast.LENGTH_LONG).show();
				break;
			}
			InsertData();
			break;
		default:
			break;
		}
		
	}
	
	 //将本地图片文件转换成可解码形式  
    public static Bitmap getLocalBitmap(String url) {  
         try {  
              FileInputStream fis = new FileInputStream(url);  
              return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片     
         } catch (FileNotFoundException e) {  
              e.printStackTrace();  
              return null;  
        }  
   }  
    
    /*
     * 向服务器添加广告转发
     * 
     * 
     */
    Bitmap photo;
    /**
     * Builds the form fields from the values read in onCreateView plus the Base64 image, and posts
     * them; photo must be non-null before this is called.
     */
    public void InsertData(){
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
    	// PNG is lossless, so Android ignores the quality value 60 here.
    	photo.compress(Bitmap.CompressFormat.PNG, 60, baos);  
    	byte[] imgBytes = baos.toByteArray();  
    	// Base64.DEFAULT inserts line breaks every 76 output characters, so the sent string is
    	// multi-line.
    	String img = Base64.encodeToString(imgBytes, Base64.DEFAULT);  
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("ad_title", fx_title);
		params.put("catname", fx_leibie);
		params.put("ad_total_weibi", fx_total);
		params.put("ad_weibi", fx_danci);
		params.put("ad_content", fx_neirong);
		params.put("img_path", img);
		Log.e("TAG", img);
		// Toasts use the application context, which stays valid even if the fragment's activity
		// has gone when the callback arrives.
		NetUtils.post(getActivity(),"https://api.shareapp.example/Public/demo/?service=weizhuan.Add_advertising_share", params, new JsonCallback() {

			@Override
			public void onSuccess(String response) {
				Toast.makeText(app, response, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(VolleyError error) {
				// Every Volley error is shown with the same timeout message, whatever its cause.
				Toast.makeText(app, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
			}
		});
	}
}
