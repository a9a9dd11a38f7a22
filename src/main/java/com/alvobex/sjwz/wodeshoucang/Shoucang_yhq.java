/*
 * Shows the current user's collected ads as a list. GetInitData posts the login name from
 * MyApplication, turns each element of the response's data array into a CollectKGG and appends it
 * to the shared list field, then asks the adapter to redraw. MyAdapter draws from that same list
 * object, so adding to it or removing from it is what changes the rows on screen. Tapping a row
 * opens zhuanqian_fenxiangzhuan with that row's ad_id. Each row's delect view posts a delete
 * request and removes the item from the list once the request succeeds.
 */
package com.alvobex.sjwz.wodeshoucang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.model.CollectKGG;
import com.alvobex.sjwz.xiangqing.zhuanqian_fenxiangzhuan;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的分享赚广告
 */

public class Shoucang_yhq extends Fragment implements View.OnClickListener {
    LinearLayout shoucang;
    Button fenxiang;
    private MyApplication app;
    private ListView dlv_main;
    private MyAdapter adapter;
    /**
     * Backing store for MyAdapter: its constructor keeps this same object, so rows appended by
     * GetInitData or removed after a delete appear after notifyDataSetChanged without passing a
     * new list.
     */
    ArrayList<CollectKGG> list=new ArrayList<CollectKGG>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shoucang_yhq, null);
        // The application object supplies the login name for both the load and the delete
        // requests, so it must be assigned before GetInitData runs.
        app = (MyApplication) getActivity().getApplication();
        // onSuccess calls adapter.notifyDataSetChanged, so the response has to be delivered after
        // the adapter is assigned a few lines below.
        GetInitData();
        dlv_main=(ListView) view.findViewById(R.id.dlv_main);
        adapter=new MyAdapter(getActivity(),list);
        dlv_main.setAdapter(adapter);
        dlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(),zhuanqian_fenxiangzhuan.class);
                Bundle b = new Bundle();
                // position indexes the same list the adapter draws, so it picks the tapped row's
                // CollectKGG; the int ad_id is turned into a String with +"" and stored under the
                // key ad_id.
                b.putString("ad_id",list.get(position).getAd_id()+"");
                in.putExtras(b);
                startActivity(in);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
    }
    /**
     * Posts loginName and appends one CollectKGG per element of the data array; the list is never
     * cleared here, so the new entries are added after whatever it already holds.
     */
    public void GetInitData(){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("loginName", app.getLoginName());
        NetUtils.post(getActivity(),"https://api.example/Public/demo/?service=Weizhuan.GetCollet_fxz", params, new JsonCallback() {
            @Override
            public void onSuccess(String response) {
                  try {
                      JSONObject json = new JSONObject(response);
                      // getJSONArray throws if data is missing or is not an array, and that goes
                      // to the catch before anything is added.
                      JSONArray js=json.getJSONArray("data");
                      for(int i=0;i<js.length();i++){
                          JSONObject jo = (JSONObject) js.get(i);
                          // The opt getters return defaults instead of throwing, for example 0
                          // when ad_id is absent, so an entry with missing fields still produces a
                          // row.
                          int ad_id=jo.optInt("ad_id");
                          String ad_title=jo.optString("ad_title");
                          String ad_content=jo.optString("ad_content");
                          String ad_weibi=jo.optString("ad_weibi");
                          String img_path=jo.optString("img_path");
                          list.add(new CollectKGG(ad_id,ad_title,ad_content,ad_weibi,img_path));
                      }
                      // The redraw is requested once, after the whole array has been added, not
                      // once per entry.
                      adapter.notifyDataSetChanged();
                  } catch (JSONException e) {
                      e.printStackTrace();
                  }

            }

            @Override
            public void onError(VolleyError error) {

            }

        });
    }
    public void onStart() {

        super.onStart();
    }
    /**
     * Holds the child views of one collect_kgg row; it is stored in the row's tag so a recycled
     * row skips the findViewById lookups.
     */
    class ViewHolder {
        public ImageView imageView3;
        public TextView textView3,textView9,delect;
        public Button danci_jine;
    }
    /**
     * Inner class, so it can reach the fragment's app, getResources and getActivity, and the
     * delete callback's adapter reference is the fragment's field.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<CollectKGG> list;

        public MyAdapter(Context context, List<CollectKGG> list) {
            this.context = context;
            this.list = list;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is also used as the id, so ids shift whenever an earlier item is
            // removed.
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A null convertView means there is no recycled row: inflate one and attach a new
            // holder. Otherwise reuse the holder kept in the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.collect_kgg, null);
                holder.imageView3=(ImageView)convertView.findViewById(R.id.imageView3);
                holder.textView3=(TextView)convertView.findViewById(R.id.textView3);
                holder.textView9=(TextView)convertView.findViewById(R.id.textView9);
                holder.danci_jine=(Button) convertView.findViewById(R.id.danci_jine);
                holder.delect=(TextView) convertView.findViewById(R.id.delect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // hp is final, so the delete listener below captures this exact CollectKGG. Removal is
            // by object rather than by position, so it still targets the right item if rows shift
            // before the response arrives.
            final CollectKGG hp =  list.get(position);
            holder.textView3.setText(hp.getAd_title());
            // A fixed suffix is appended to the value; for example, an ad_weibi of 5 shows as 5
            // followed by that suffix.
            holder.danci_jine.setText(hp.getAd_weibi()+"威币");
            holder.danci_jine.setBackground(getResources().getDrawable(R.drawable.lingququ));
            holder.textView9.setText(hp.getAd_content());
            // Picasso crops the image to 200x150 and shows listview_moren until it arrives.
            // Loading into a reused ImageView cancels that view's earlier pending load, so a
            // recycled row does not receive the previous item's image.
            Picasso.with(getActivity())
                    .load(hp.getImg_path())
                    .centerCrop()
                    .resize(200, 150)
                    .placeholder(R.drawable.listview_moren)
                    .into(holder.imageView3);
            // A new listener replaces the old one each time the row is bound, so a click deletes
            // the item currently shown in that row.
            holder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            HashMap<String,String> params = new HashMap<String, String>();
                            params.put("loginName", app.getLoginName());
                            params.put("ad_id", hp.getAd_id()+"");
                            // ad_type is sent as the fixed value 1 for every row of this list.
                            params.put("ad_type", "1");
                            NetUtils.post(context,"https://api.example/Public/demo/?service=Weizhuan.Delete_ad", params, new JsonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    // Any success callback counts as a completed delete; the
                                    // response body is not read.
                                    Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                                    if(list.size()==0){

                                    }else{
                                        list.remove(hp);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                @Override
                                public void onError(VolleyError error) {

                                }

                            });
                        }}).start();
                }
            });
            return convertView;
        }
    }
}
