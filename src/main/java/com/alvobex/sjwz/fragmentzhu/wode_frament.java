/*
 * Shows the account screen as a support-library Fragment: it inflates a layout of clickable rows,
 * sends each tap to an activity, and fills a header avatar and name from a server profile request.
 * The login name held by the shared MyApplication object drives the branches. onClick and Update
 * treat a name equal to "" or "Hello" as logged out and then open UserLogin_Activity or reset the
 * header. Requests go through NetUtils.post with a JsonCallback, each started from a new Thread.
 * The success callbacks in onClick and Update, and Update's error callback, check isAdded() before
 * touching the fragment. Update runs on creation when a login name is set, and again on every
 * onResume.
 */
package com.alvobex.sjwz.fragmentzhu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.Freagment.CFavtivity;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.Zhanghu.Duihuanjilu;
import com.alvobex.sjwz.Zhanghu.Geren_gerenzhongxi;
import com.alvobex.sjwz.Zhanghu.Renwujilu;
import com.alvobex.sjwz.Zhanghu.ShowRumingxi;
import com.alvobex.sjwz.Zhanghu.Wode_Daijinquan;
import com.alvobex.sjwz.Zhanghu.Wode_Shangjiaziliao;
import com.alvobex.sjwz.guanzhu.Wode_guanzhu;
import com.alvobex.sjwz.menpai.Wode_menpai;
import com.alvobex.sjwz.user.UserLogin_Activity;
import com.alvobex.sjwz.wodeshoucang.Wode_shoucang;
import com.alvobex.sjwz.wodezi.ShangjiaZiLiao_Geren;
import com.alvobex.sjwz.wodezi.Wode_shezhi;
import com.alvobex.sjwz.xiaoxizi.Xiaoxinzhongxin;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every row it wires up, so onClick must switch on the view
 * id to tell the rows apart.
 */
public class wode_frament extends Fragment implements View.OnClickListener {

    /**
     * Holds the application object that supplies the login name; it is set in onCreateView, so the
     * click handlers and Update depend on that having run first.
     */
    private MyApplication app;
    private RelativeLayout wode_renwujilu;
    private RelativeLayout order5;
    /**
     * Header avatar: Update resets it to R.drawable.head when logged out and otherwise loads the
     * server's userPhoto into it with Picasso.
     */
    private ImageView imageView1;
    /**
     * Header name: Update clears it when logged out and otherwise fills it with the nickname, or
     * with the login name when the nickname comes back as the text "null".
     */
    private TextView textView3;
    private RelativeLayout geren;
    private RelativeLayout wode_shangjiaziliao;
    private RelativeLayout wode_shouru;
    private RelativeLayout wode_duihuanjilu;
    private RelativeLayout daijinquan;
    private RelativeLayout wodemenpai;
    private RelativeLayout wodeguanzhu;
    private RelativeLayout wode_shoucang;
    private RelativeLayout wodefabu;
    private RelativeLayout xiaoxinzhongxin;
    private RelativeLayout wode_weibichongzhi;
    private RelativeLayout wode_wodefabu;
    private ImageView gerenxinxin;


    /**
     * Inflates the layout without attaching it to the container (the fragment manager attaches
     * it), looks up each clickable view and registers this fragment as its listener, then either
     * opens the login screen or loads the header.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wode_activity, container, false);
        // The cast only works if the app's Application class is MyApplication; any other class
        // makes it throw ClassCastException.
        app = (MyApplication) getActivity().getApplication();
        wode_renwujilu = (RelativeLayout) view.findViewById(R.id.wode_renwujilu);
        wode_renwujilu.setOnClickListener(this);
        order5 = (RelativeLayout) view.findViewById(R.id.order5);
        order5.setOnClickListener(this);
        imageView1 = (ImageView) view.findViewById(R.id.imageView1);
        imageView1.setOnClickListener(this);
        textView3 = (TextView) view.findViewById(R.id.textView3);
        textView3.setOnClickListener(this);
        geren = (RelativeLayout) view.findViewById(R.id.geren);
        geren.setOnClickListener(this);
        gerenxinxin = (ImageView) view.findViewById(R.id.gerenxinxin);
        gerenxinxin.setOnClickListener(this);
        wode_weibichongzhi = (RelativeLayout) view.findViewById(R.id.wode_weibichongzhi);
        wode_weibichongzhi.setOnClickListener(this);
        wode_shouru = (RelativeLayout) view.findViewById(R.id.wode_shouru);
        wode_shouru.setOnClickListener(this);
        wode_wodefabu = (RelativeLayout) view.findViewById(R.id.wode_wodefabu);
        wode_wodefabu.setOnClickListener(this);
        wode_duihuanjilu = (RelativeLayout) view.findViewById(R.id.wode_duihuanjilu);
        wode_duihuanjilu.setOnClickListener(this);
        wodeguanzhu = (RelativeLayout) view.findViewById(R.id.wodeguanzhu);
        wodeguanzhu.setOnClickListener(this);
        wode_shoucang = (RelativeLayout) view.findViewById(R.id.wode_shoucang);
        wode_shoucang.setOnClickListener(this);
        xiaoxinzhongxin = (RelativeLayout) view.findViewById(R.id.xiaoxinzhongxin);
        xiaoxinzhongxin.setOnClickListener(this);
        wodemenpai = (RelativeLayout) view.findViewById(R.id.wodemenpai);
        wodemenpai.setOnClickListener(this);
        daijinquan = (RelativeLayout) view.findViewById(R.id.daijinquan);
        daijinquan.setOnClickListener(this);
        wode_shangjiaziliao = (RelativeLayout) view.findViewById(R.id.wode_shangjiaziliao);
        wode_shangjiaziliao.setOnClickListener(this);


        // Only the empty name is checked here. A name of "Hello" goes on to Update, which shows
        // the not-logged-in toast and the default avatar instead of making a request.
        if (app.getLoginName().equals("")) {
            Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
            startActivity(intent);
        } else {
            Update();
        }
        return view;
    }

    /**
     * Routes a tap by view id. Rows that need an account repeat the same login test and open
     * UserLogin_Activity when it fails. Ids with no case, such as imageView1 and textView3, fall
     * out of the switch with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the header row and its info icon fall through to the same branch, so either tap
            // opens Geren_gerenzhongxi.
            case R.id.geren:
            case R.id.gerenxinxin:
                // Checked on each click rather than cached, so a login made in another screen
                // takes effect on the next tap.
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Geren_gerenzhongxi.class);
                    startActivity(intent);
                }
                break;
            case R.id.wode_renwujilu:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Renwujilu.class);
                    startActivity(intent);
                }
                break;
            case R.id.wodeguanzhu:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Wode_guanzhu.class);
                    startActivity(intent);
                }
                break;
            case R.id.wode_shoucang:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Wode_shoucang.class);
                    startActivity(intent);
                }
                break;
            case R.id.wode_shouru:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ShowRumingxi.class);
                    startActivity(intent);
                }
                break;
            case R.id.wode_duihuanjilu:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Duihuanjilu.class);
                    startActivity(intent);
                }
                break;
            case R.id.daijinquan:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Wode_Daijinquan.class);
                    startActivity(intent);
                }
                break;
            case R.id.wodemenpai:
                if (app.getLoginName().equals("")||app.getLoginName().equals("Hello")){
                    Intent intent = new Intent(getActivity(), UserLogin_Activity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), Wode_menpai.class);
                    startActivity(intent);
                }
                break;
            case R.id.wode_shangjiaziliao:
                // Opens one of two profile screens depending on the server's answer to the
                // Shibushi_shop query. A reply whose msg differs from the "不是商家" literal opens
                // ShangjiaZiLiao_Geren. A reply equal to it triggers a second post, and that
                // post's success opens Wode_Shangjiaziliao. This row has no login check, so an
                // empty name is sent as is.
                new Thread(new Runnable() {
                    @Override
                    public void run() {



                        HashMap<String, String> param = new HashMap<>();
                        param.put("loginName", app.getLoginName()); //登录名
                        // The first request always carries shopType "0"; shopType "1" is only sent
                        // after the server has answered with the "不是商家" message.
                        param.put("shopType", "0");
                        NetUtils.post(getActivity(),
                                "https://server.example/Public/demo/?service=weizhuan.Shibushi_shop",
                                param,
                                new JsonCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        // Drops the reply once the fragment is detached, because
                                        // getActivity() would then return null and startActivity
                                        // would fail.
                                        if (!isAdded()) return;
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            String msg = object.getString("msg");
                                            // Compares the exact msg text, so any other wording,
                                            // including an error message, counts as a shop and
                                            // opens ShangjiaZiLiao_Geren.
                                            if (!msg.equals("不是商家")) {
                                                Intent intent = new Intent(getActivity(), ShangjiaZiLiao_Geren.class);
                                                startActivity(intent);
                                            }
                                            else if (msg.equals("不是商家")) {
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("loginName", app.getLoginName()); //登录名
                                                params.put("shopType", "1");

                                                NetUtils.post(getActivity(),
                                                        "https://server.example/Public/demo/?service=weizhuan.Shibushi_shop",
                                                        params,
                                                        new JsonCallback() {
                                                            @Override
                                                            public void onSuccess(String response) {
                                                                if (!isAdded()) return;
                                                                // The second reply's body is not read; any
                                                                // successful response opens Wode_Shangjiaziliao.
                                                                Intent intent = new Intent(getActivity(), Wode_Shangjiaziliao.class);
                                                                startActivity(intent);
                                                            }

                                                            // Request failures here are silent: no toast, and no
                                                            // screen opens.
                                                            @Override
                                                            public void onError(VolleyError error) {

                                                            }
                                                        }
                                                );

                                            }
                                            else {

                                                    Toast.makeText(getActivity(),"您不是商家，请完善商家资料",Toast.LENGTH_LONG).show();


                                            }

                                        } catch (JSONException e) {
                                            // A reply that is not JSON, or has no "msg" key, only
                                            // prints a stack trace, so the tap appears to do
                                            // nothing.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                    }
                                });

                    }
                }).start();

                break;
            // These two rows open the same CFavtivity screen and, like the message centre and the
            // order5 row, skip the login check.
            case R.id.wode_wodefabu:
                Intent intent = new Intent(getActivity(), CFavtivity.class);
                startActivity(intent);
                break;
            case R.id.wode_weibichongzhi:
                Intent intent1 = new Intent(getActivity(), CFavtivity.class);
                startActivity(intent1);
                break;
            case R.id.xiaoxinzhongxin:
                Intent intent2 = new Intent(getActivity(), Xiaoxinzhongxin.class);
                startActivity(intent2);
                break;
            case R.id.order5:
                Intent intent3 = new Intent(getActivity(), Wode_shezhi.class);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Refreshes the header. When logged out it works on the UI directly. Otherwise it posts the
     * login name to Select_homepage and updates the name and avatar in the callback, so the header
     * keeps its old contents until the reply arrives.
     */
    public void Update() {
        // Must be the same test onClick uses, so the header and the row handlers agree about who
        // is logged out.
        if (app.getLoginName().equals("") || app.getLoginName().equals("Hello")) {
            Toast.makeText(getActivity(), "您好，你还没有登录", Toast.LENGTH_LONG).show();
            imageView1.setImageResource(R.drawable.head);
            textView3.setText("");
        } else {

            // The thread only issues the request; the header views are changed inside the
            // callbacks, and both callbacks check isAdded() first.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("loginName", app.getLoginName());

                    NetUtils.post(getActivity(), "https://server.example/Public/demo/?service=weizhuan.Select_homepage", params, new JsonCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            // A request that finishes after the fragment has been removed would
                            // otherwise build a Toast with a null context.
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();

                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!isAdded()) return;
                            // Logs the full server reply at error level under the tag "TAG", which
                            // helps when the header stays blank.
                            Log.e("TAG", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getJSONObject throws when "data" is missing or not an object;
                                // the catch below then leaves the header unchanged.
                                JSONObject data = jsonObject.getJSONObject("data");
                                Log.i("TAG", data.toString());
                                // optString returns "" for a missing key, and Android's JSONObject
                                // gives the text "null" for a JSON null. So a reply of
                                // {"data":{"nickName":null}} shows the login name, while a missing
                                // nickName sets an empty name.
                                String nickName = data.optString("nickName");

                                String userPhoto = data.optString("userPhoto");
                                if (nickName.equals("null")) {
                                    textView3.setText(app.getLoginName());
                                } else {
                                    textView3.setText(nickName);
                                }
                                // The placeholder shows while the image loads; Picasso handles the
                                // download off the main thread and binds the result to imageView1.
                                Picasso.with(getActivity())
                                        .load(userPhoto)
                                        .placeholder(R.drawable.head)
                                        .into(imageView1);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Runs Update on each return to this screen, so a login or profile edit made in another
     * activity shows up here. On first display this follows the call made in onCreateView, which
     * means two requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        Update();
    }

    @Override
    public void onStart() {
        super.onStart();
    }




    /**
     * Sends the Shibushi_shop query with a fixed login name literal instead of app.getLoginName(),
     * and shows the reply as toasts. Nothing in this class calls it.
     */
    public void NotShop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> param = new HashMap<>();
                param.put("loginName", "13000000000"); //登录名
                NetUtils.post(getActivity(),
                        "https://server.example/Public/demo/?service=weizhuan.Shibushi_shop",
                        param,
                        new JsonCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String msg = object.getString("msg");

                                    // Two toasts follow a valid JSON reply, first msg and then the
                                    // raw response. When parsing fails, only the raw response is
                                    // shown.
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();


                            }

                            // Errors are ignored here as well, so a failed request shows nothing.
                            @Override
                            public void onError(VolleyError error) {

                            }
                        });

            }
        }).start();

    }
}
