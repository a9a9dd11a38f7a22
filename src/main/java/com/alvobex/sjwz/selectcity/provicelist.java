/*
 * Lets the user pick a city in two taps on one ListView. The first tap picks a province and swaps
 * in that province's cities. The second tap returns the tapped city to the caller and closes the
 * screen.
 */
package com.alvobex.sjwz.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvobex.sjwz.R;

//先选省份再选城市, 选中的城市以"cityname"返回
public class provicelist extends Activity {
	/**
	 * Each entry is a province, a colon, then its cities separated by commas; for example
	 * "海南:海口,三亚" gives the province 海南 with the cities 海口 and 三亚.
	 */
	private static final String[] CITYS = {
			"北京:北京", "天津:天津", "上海:上海", "重庆:重庆",
			"河北:石家庄,唐山,保定,邯郸,秦皇岛", "山西:太原,大同,长治,运城",
			"内蒙古:呼和浩特,包头,鄂尔多斯,赤峰", "辽宁:沈阳,大连,鞍山,抚顺,锦州",
			"吉林:长春,吉林,四平,延边", "黑龙江:哈尔滨,齐齐哈尔,大庆,牡丹江",
			"江苏:南京,苏州,无锡,常州,南通,徐州", "浙江:杭州,宁波,温州,绍兴,嘉兴,金华",
			"安徽:合肥,芜湖,蚌埠,安庆", "福建:福州,厦门,泉州,漳州",
			"江西:南昌,九江,赣州,景德镇", "山东:济南,青岛,烟台,潍坊,临沂,淄博",
			"河南:郑州,洛阳,开封,新乡,南阳", "湖北:武汉,宜昌,襄阳,荆州",
			"湖南:长沙,株洲,湘潭,衡阳,岳阳", "广东:广州,深圳,珠海,东莞,佛山,汕头",
			"广西:南宁,柳州,桂林,北海", "海南:海口,三亚",
			"四川:成都,绵阳,德阳,宜宾,南充", "贵州:贵阳,遵义,六盘水",
			"云南:昆明,大理,曲靖,丽江", "西藏:拉萨,日喀则",
			"陕西:西安,宝鸡,咸阳,延安", "甘肃:兰州,天水,酒泉",
			"青海:西宁,海东", "宁夏:银川,石嘴山,吴忠",
			"新疆:乌鲁木齐,克拉玛依,喀什,伊犁", "香港:香港", "澳门:澳门", "台湾:台北,高雄,台中" };
	private ListView listView;
	private boolean xuanshi = false; //已选省份, 正在选城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provicelist);
		listView = (ListView) findViewById(R.id.list_city);
		// Province names keep the order of CITYS, so a tapped position in the first list indexes
		// CITYS directly.
		String[] provinces = new String[CITYS.length];
		for (int i = 0; i < CITYS.length; i++) {
			provinces[i] = CITYS[i].split(":")[0];
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!xuanshi) {
					xuanshi = true;
					listView.setAdapter(new ArrayAdapter<String>(provicelist.this, android.R.layout.simple_list_item_1,
							CITYS[position].split(":")[1].split(",")));
				} else {
					// The adapter now holds cities, so the name is read back from the list itself
					// rather than from CITYS.
					Intent intent = new Intent();
					intent.putExtra("cityname", (String) parent.getItemAtPosition(position));
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}
}
