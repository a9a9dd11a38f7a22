/*
 * Activity for a merchant's detail page: a header with logo, name, fan count, follow and share
 * icons, plus an intro panel that alternates with a three-tab ViewPager of fragments. onCreate
 * reads the "shopid" and "data" extras, gives the shop id to every fragment, sets up the pager and
 * calls GetIniData. GetIniData posts the shop id and login name, fills the header from the JSON
 * reply and stores the follow state, and onStart and onPause send the same request again. Click
 * handling switches between panel and pager and starts following or sharing from the fetched
 * state, while the adapter's finishUpdate slides the underline under the current page.
 */
package com.alvobex.sjwz.xiangqing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.jianjiezi.Jianjie_djq;
import com.alvobex.sjwz.jianjiezi.Jianjie_fxj;
import com.alvobex.sjwz.jianjiezi.Jianjie_gg;
import com.alvobex.sjwz.pop.CustomProgressDialog;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业的详情页面
 *
 */
@SuppressLint("ResourceAsColor")
public class zhuanqian_qiyejianjie extends FragmentActivity implements OnClickListener {
    ImageView sj_fanhui;
    Resources resources;
    List<Fragment> fragmentList;
    Jianjie_gg gg;
    Jianjie_fxj fxj;
    Jianjie_djq djq;
    CustomProgressDialog dialog;
    private ImageView tx_logo;
    private TextView textView1, textView2;
    private TextView name;
    private TextView hangye;
    private TextView gongsi;
    private TextView jianjie;
    private TextView tel;
    private ImageView imageView1;
    private ImageView guanzhu1;
    private ImageView jianjie1;

    Button tv_tab_gg, tv_tab_fxj, tv_tab_djq;
    ImageView iv_bottom_line;
    ViewPager pPager;
    /**
     * Starts at -1 so the first finishUpdate sees a change and animates the underline in from one
     * third-width left of the first tab.
     */
    int currenttab = -1;
    int screenWidth;
    //分享需要的数据
    String shopImg;
    String shopName;
    private String shopCoName;
    /**
     * Value of the "data" extra, used only as the id at the end of the three share URLs.
     */
    private String data;
    /**
     * Shop id from the "shopid" extra, sent with both requests and handed to all three fragments.
     */
    private String shopid_data;
    /**
     * The "whether" value from the last GetIniData reply: "success" means already followed,
     * "error" means not followed; while it is null a follow click by a logged-in user does
     * nothing.
     */
    private String guanzhu;
    LinearLayout ll_yincang;
    /**
     * Holds 1 or 2 and is flipped only by clicks on the intro icon.
     */
    public int introToggle = 1;
    LinearLayout ll_hengliao;
    TextView tv_gg_shuliang;
    public int j = 1;
    private MyApplication app;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanqian_qiyejieshao);
        app = (MyApplication) getApplication();
        // The activity must be started with extras, otherwise getExtras() returns null and the
        // next line throws.
        Bundle b = getIntent().getExtras();
        shopid_data = b.getString("shopid");
        data = b.getString("data");
        ll_hengliao = (LinearLayout) this.findViewById(R.id.ll_hengliao);
        ll_hengliao.setOnClickListener(this);
        name = (TextView) this.findViewById(R.id.name);//姓名
        imageView1 = (ImageView) this.findViewById(R.id.imageView1);//分享
        imageView1.setOnClickListener(this);
        tx_logo = (ImageView) this.findViewById(R.id.tx_logo);//头像
        tx_logo.setOnClickListener(this);
        textView1 = (TextView) this.findViewById(R.id.textView1);//企业名
        textView1.setOnClickListener(this);
        textView2 = (TextView) this.findViewById(R.id.textView2);//粉丝
        textView2.setOnClickListener(this);
        gongsi = (TextView) this.findViewById(R.id.gongsi);//公司名
        gongsi.setOnClickListener(this);
        hangye = (TextView) this.findViewById(R.id.hangye);//行业
        hangye.setOnClickListener(this);
        jianjie = (TextView) this.findViewById(R.id.jianjie);//简介
        jianjie.setOnClickListener(this);
        tel = (TextView) this.findViewById(R.id.tel);//tel
        tel.setOnClickListener(this);
        guanzhu1 = (ImageView) this.findViewById(R.id.guanzhu1);//关注
        guanzhu1.setOnClickListener(this);
        sj_fanhui = (ImageView) this.findViewById(R.id.sj_fanhui);//返回
        sj_fanhui.setOnClickListener(this);
        //设置tablayout
        tv_tab_gg = (Button) this.findViewById(R.id.tv_tab_gg);
        tv_tab_gg.setOnClickListener(this);
        tv_tab_fxj = (Button) this.findViewById(R.id.tv_tab_fxj);
        tv_tab_fxj.setOnClickListener(this);
        tv_tab_djq = (Button) this.findViewById(R.id.tv_tab_djq);
        tv_tab_djq.setOnClickListener(this);
        ll_yincang = (LinearLayout) this.findViewById(R.id.ll_yincang);
        ll_yincang.setOnClickListener(this);
        jianjie1 = (ImageView) this.findViewById(R.id.jianjie1);
        jianjie1.setOnClickListener(this);
        pPager = (ViewPager) this.findViewById(R.id.pPager);

        fragmentList = new ArrayList<Fragment>();

        // One Bundle is shared by the three fragments, and each gets the same "shopid" key.
        Bundle b1 = new Bundle();
        b1.putString("shopid", shopid_data);
        gg = new Jianjie_gg();
        gg.setArguments(b1);
        fxj = new Jianjie_fxj();
        fxj.setArguments(b1);
        djq = new Jianjie_djq();
        djq.setArguments(b1);

        // The order of adding fixes the page indices 0, 1 and 2 that onClick passes to changeView
        // for the three tab buttons.
        fragmentList.add(gg);
        fragmentList.add(fxj);
        fragmentList.add(djq);

        // 得到手机屏幕信息，设置txt_line的长度，为屏幕的3分之一
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        screenWidth = dm1.widthPixels;

        iv_bottom_line = (ImageView) findViewById(R.id.iv_bottom_line);
        iv_bottom_line.setOnClickListener(this);

        //设置txt_line的宽度，等于手机屏幕宽度的3分之一，需要在setContentview之后
        tv_tab_gg.measure(0, 0);
        android.widget.LinearLayout.LayoutParams param = new android.widget.LinearLayout.LayoutParams(screenWidth / 3, tv_tab_gg.getMeasuredHeight());
        iv_bottom_line.setLayoutParams(param);

        // 设置适配器
        pPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
        GetIniData();
    }

    public void onClick(View v) {
        // These three run for every click, so the intro panel ends up shown and all tab texts
        // black. Only cases that call showPager() afterwards return to the pager. Clicks on the
        // share icon, back, follow or plain text views leave the panel open.
        zitiyanse();
        showPager();
        showIntro();
        switch (v.getId()) {
            case R.id.imageView1:
                // An empty login name counts as logged out and opens the login screen. getLoginName()
                // must not return null here.
                if (app.getLoginName().equals("")) {
                    Intent in = new Intent(zhuanqian_qiyejianjie.this, UserLogin_Activity.class);
                    startActivity(in);
                } else {
                    showShare();
                }
                break;
            case R.id.tv_tab_gg:
                // The tab colour set next survives only until the next click, because onClick
                // starts by resetting every tab text to black.
                changeView(0);
                tv_tab_gg.setTextColor(getResources().getColor(R.color.linee));
                showPager();
                break;
            case R.id.tv_tab_djq:
                changeView(2);
                showPager();
                break;
            case R.id.sj_fanhui://返回
                finish();
                break;
            case R.id.guanzhu1://关注企业实现
                if (app.getLoginName().equals("")) {
                    Intent intent = new Intent(zhuanqian_qiyejianjie.this, UserLogin_Activity.class);
                    startActivity(intent);
                } else {
                    // "success" just reports an existing follow, while "error" updates the icon
                    // and shows the success toast before guanzhu() sends the follow request, whose
                    // reply is not checked.
                    if ("success".equals(guanzhu)) {
                        Toast.makeText(getApplicationContext(), "对不起，已经关注了", Toast.LENGTH_LONG).show();
                    } else if ("error".equals(guanzhu)) {
                        Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_LONG).show();
                        guanzhu1.setImageResource(R.drawable.guanzhu_press);
                        guanzhu();
                    }
                }
                break;
            case R.id.jianjie1://简介
                // introToggle flips between 1 and 2. On 1 the panel stays shown, as showIntro() already ran
                // above. On 2 the pager is restored.
                if (introToggle == 1) {
                    showIntro();
                    jianjie1.setImageResource(R.drawable.jianjie);
                    introToggle = 2;
                } else {
                    showPager();
                    introToggle = 1;
                }
                break;
            case R.id.tv_tab_fxj:
                tv_tab_fxj.setTextColor(getResources().getColor(R.color.linee));
                changeView(1);
                showPager();
                break;
            default:
                break;
        }
    }


    /**
     * 显示导航条和ViewPager，隐藏简介面板
     */
    public void showPager() {
        iv_bottom_line.setVisibility(View.VISIBLE);
        ll_yincang.setVisibility(View.GONE);
        pPager.setVisibility(View.VISIBLE);
        ll_hengliao.setVisibility(View.VISIBLE);
    }

    /**
     * 显示简介面板，隐藏导航条和ViewPager
     */
    public void showIntro() {
        iv_bottom_line.setVisibility(View.GONE);
        ll_yincang.setVisibility(View.VISIBLE);
        pPager.setVisibility(View.GONE);
        ll_hengliao.setVisibility(View.GONE);
        // Only showIntro changes the intro icon, so after showPager the pressed icon stays until
        // the intro case swaps it.
        jianjie1.setImageResource(R.drawable.jianjie_press);
    }

    /**
     * 将tab字体的颜色恢复成原色
     */
    public void zitiyanse() {
        tv_tab_gg.setTextColor(getResources().getColor(R.color.black));
        tv_tab_fxj.setTextColor(getResources().getColor(R.color.black));
        tv_tab_djq.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * 导航条跟着fragment滑动
     */
    @SuppressLint("NewApi")
    private void imageMove(int moveToTab) {
        // 建立动画
        TranslateAnimation translateAnimation = new TranslateAnimation(currenttab * (screenWidth / 3), moveToTab * (screenWidth / 3), 0, 0);
        translateAnimation.setFillAfter(true);// 当前View保持动画最后的状态
        translateAnimation.setDuration(100); // 设置动画时间
        iv_bottom_line.startAnimation(translateAnimation);

    }

    private void changeView(int desTab) {
        // With smooth scrolling on, the pager's adapter transaction reaches finishUpdate, which
        // moves the underline; this method does not touch it itself.
        pPager.setCurrentItem(desTab, true);

    }

    /**
     * 获取JSON数据
     */
    public void GetIniData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", shopid_data);
        // Logged-out users send an empty login name, as getLoginName() returns "" in that state.
        params.put("loginName", app.getLoginName());
        NetUtils.post(this, "https://api.shopportal.example/Public/demo/?service=weizhuan.Merchant_details_page", params, new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Expects an object whose "data" holds a "businesscontent" array and a
                    // "whether" string; a missing key throws JSONException, and any views already
                    // set from earlier entries keep their new values.
                    JSONObject jss = new JSONObject(response).getJSONObject("data");
                    JSONArray json = jss.getJSONArray("businesscontent");
                    // Each entry overwrites the fields and views, so with several entries the last
                    // one is shown; an empty array leaves the header unchanged but "whether" is
                    // still read.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject js = (JSONObject) json.get(i);
                        shopImg = js.getString("shopImg");
                        shopName = js.getString("shopName");
                        String count = js.getString("count");
                        // The company-name field reads "shopName" too, so gongsi and the share
                        // text show the same value as textView1.
                        shopCoName = js.getString("shopName");
                        String catName = js.getString("catName");
                        String shopIntroduce = js.getString("shopIntroduce");
                        String shopAddress = js.getString("shopAddress");
                        String shopTel = js.getString("shopTel");
                        String shopPeople = js.getString("shopPeople");
                        // Picasso loads the image asynchronously, showing the placeholder until
                        // then, and crops it to 80 by 75 pixels.
                        Picasso.with(zhuanqian_qiyejianjie.this).load(shopImg).placeholder(R.drawable.geren).centerCrop().resize(80, 75).into(tx_logo);
                        textView1.setText(shopName);//公司名字
                        textView2.setText("粉丝:  " + count);
                        name.setText(shopPeople);
                        gongsi.setText(shopCoName);
                        // A category of "error" is shown as the generic "other" label instead of
                        // the raw value.
                        if (catName.equals("error")) {
                            hangye.setText("其他");
                        } else {
                            hangye.setText(catName);
                        }
                        jianjie.setText(shopIntroduce);
                        tel.setText(shopTel);
                    }
                    // Read after the loop; any value other than "success" or "error" leaves the
                    // follow icon as the layout defines it.
                    guanzhu = jss.getString("whether");//是否关注的数据
                    if (guanzhu.equals("success")) {
                        guanzhu1.setVisibility(View.VISIBLE);
                        guanzhu1.setBackground(getResources().getDrawable(R.drawable.guanzhu_press));
                    } else if (guanzhu.equals("error")) {
                        guanzhu1.setVisibility(View.VISIBLE);
                        guanzhu1.setBackground(getResources().getDrawable(R.drawable.weiguanzhuzhuzhu));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    //关注企业接口
    public void guanzhu() {
        // Posts the follow request with the login name and shop id; success and error callbacks
        // are both empty, so guanzhu keeps "error" until the next GetIniData reply.
        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("loginName", app.getLoginName());
        hm.put("shopId", shopid_data);
        NetUtils.post(this, "https://api.shopportal.example/Public/demo/?service=weizhuan.Add_follow", hm, new JsonCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Repeats the detail request each time the activity becomes visible, e.g. after returning from
     * the login screen, so the follow state is fetched again with the new login name.
     */
    protected void onStart() {
        super.onStart();
        GetIniData();

    }

    /**
     * A request is also sent on pause; its reply still updates the views of this activity when it
     * arrives.
     */
    protected void onPause() {
        super.onPause();
        GetIniData();
    }

    // ViewPager的适配器，页面切换时移动导航条
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // finishUpdate runs after every pager transaction, so the underline moves only when
            // the page index differs from currenttab; on the first call -1 against 0 gives a slide
            // from -360 to 0 on a 1080 px screen.
            int currentItem = pPager.getCurrentItem();
            if (currentItem != currenttab) {
                // 如果currentItem 的位置发生改变了，移动动画
                imageMove(pPager.getCurrentItem());// 移动动画
                currenttab = pPager.getCurrentItem();
            }
        }
    }

    /**
     * 分享功能
     */
    private void showShare() {
        // The SDK is initialised on every share before the OnekeyShare dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(shopName);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://shopportal.example/Home/ShopHome/index/id/" + data);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shopCoName);
        // 我们看到的内容，圖片
        oks.setImageUrl(shopImg);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://shopportal.example/Home/ShopHome/index/id/" + data);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://shopportal.example/Home/ShopHome/index/id/" + data);

        // 启动分享GUI
        oks.show(this);
    }


}
