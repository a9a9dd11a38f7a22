/*
 * Collects a voucher's title, category, quantity, value, start and end dates, description and
 * usage rules in one form, then either previews them in a child fragment or posts them to a
 * server. onCreateView first routes every widget to the shared onClick dispatcher, and
 * setViewListener then gives the four plus/minus buttons their own listeners, so the order of
 * those calls matters. The fields num and cishunum are state shared by the step listeners, which
 * read them to compute the next value, and the text watchers, which store each accepted value
 * typed into the two count fields. Preview and publish run the same chain of empty-field checks.
 */
package com.alvobex.sjwz.fabuzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.alvobex.sjwz.MyApplication.MyApplication;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.wanshanzi.bufa_wanshan;
import com.midavik.util.JsonCallback;
import com.midavik.util.NetUtils;
import com.midavik.util.Utils;

import java.util.Calendar;
import java.util.HashMap;

public class DjqFragment_3 extends Fragment implements View.OnClickListener {

	EditText zxf_shuliang, zxf_shuliang1, biaoti, gg_neirong, gg_neirong1;
	Button zxf_jiahao, zxf_jianhao, zxf_jianhao1, zxf_jiahao1;
	View thisview, nextView;
	private RelativeLayout gg_leibie;
	private Button yulan;
	private Button xuanzheleibie;
	private Button kaishiriqi;
	private Button jieshuriqi;
	TextView shangjiaxinxi;
	Button djq_fabu;
	private MyPagerAdapter adapter;
	Activity context;
	private FragmentManager fragmentManager;
	LoggerDqq logger = LoggerDqq.getLogger();
	/**
	 * Last accepted quantity, starting at 100; it is kept in step with zxf_shuliang by
	 * OnTextChangeListener and falls back to 100 when the field is empty.
	 */
	int num = 100;
	public int minusNum;
	public int plusNum;
	/**
	 * Last accepted value for the second counter (zxf_shuliang1), starting at 10 and falling back
	 * to 10 when the field is empty.
	 */
	int cishunum = 10;
	public int minusCishunum;
	public int plusCishunum = 0;
	private MyApplication app;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		app = (MyApplication) getActivity().getApplication();
		View view = inflater.inflate(R.layout.fragment_djq, null);
		// 当前显示view
		thisview = view.findViewById(R.id.main_body);
		// 预览fragment的容器
		nextView = view.findViewById(R.id.next_fragment1);
		// 完善商家信息
		shangjiaxinxi = (TextView) view.findViewById(R.id.gg_biaoti);
		// 完善商家信息的监听器
		shangjiaxinxi.setOnClickListener(this);

		gg_neirong = (EditText) view.findViewById(R.id.gg_neirong);
		gg_neirong.setOnClickListener(this);
		gg_neirong1 = (EditText) view.findViewById(R.id.gg_neirong1);
		gg_neirong1.setOnClickListener(this);
		djq_fabu = (Button) view.findViewById(R.id.djq_fabu);
		djq_fabu.setOnClickListener(this);

		biaoti = (EditText) view.findViewById(R.id.gg_shuliang);
		biaoti.setOnClickListener(this);

		zxf_jiahao = (Button) view.findViewById(R.id.zxf_jiahao);
		zxf_jiahao.setOnClickListener(this);

		zxf_jianhao = (Button) view.findViewById(R.id.zxf_jianhao);
		zxf_jianhao.setOnClickListener(this);

		zxf_shuliang = (EditText) view.findViewById(R.id.zxf_shuliang);
		zxf_shuliang.setOnClickListener(this);

		gg_leibie = (RelativeLayout) view.findViewById(R.id.gg_leibie);
		gg_leibie.setOnClickListener(this);

		zxf_jiahao1 = (Button) view.findViewById(R.id.zxf_jiahao1);
		zxf_jiahao1.setOnClickListener(this);

		zxf_jianhao1 = (Button) view.findViewById(R.id.zxf_jianhao1);
		zxf_jianhao1.setOnClickListener(this);

		zxf_shuliang1 = (EditText) view.findViewById(R.id.zxf_shuliang1);
		zxf_shuliang1.setOnClickListener(this);

		kaishiriqi = (Button) view.findViewById(R.id.kaishiriqi);
		kaishiriqi.setOnClickListener(this);

		jieshuriqi = (Button) view.findViewById(R.id.leibie2);
		jieshuriqi.setOnClickListener(this);

		yulan = (Button) view.findViewById(R.id.yulan);
		yulan.setOnClickListener(this);

		xuanzheleibie = (Button) view.findViewById(R.id.xuanzheleibie);
		xuanzheleibie.setOnClickListener(this);

		// The step listeners compare these tags by exact string, so the minus tag must stay the
		// same dash character used in OnStepListener and OnStepListener1.
		zxf_jiahao1.setTag("+");
		zxf_jianhao1.setTag("—");

		zxf_jiahao.setTag("+");
		zxf_jianhao.setTag("—");

		zxf_shuliang.setText(String.valueOf(num));// 初始值100
		zxf_shuliang1.setText(String.valueOf(cishunum));// 初始值10

		// This must run after the setOnClickListener(this) calls above, because it replaces the
		// listeners on the four step buttons; after it, clicks on those buttons never reach
		// onClick.
		setViewListener();

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gg_biaoti:// 商家信息填写
			Intent in = new Intent(getActivity(), bufa_wanshan.class);
			startActivity(in);
			break;

		case R.id.xuanzheleibie:
			// The first click installs a touch listener and then fires a synthetic ACTION_UP so
			// the dialog opens at once. Because onTouch always returns true, later touches are
			// consumed before click handling, and only ACTION_UP opens the category list.
			xuanzheleibie.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Dialog dialog = new AlertDialog.Builder(getActivity())
								.setTitle("请选择你的类别")
								.setItems(R.array.profession,
										new DialogInterface.OnClickListener() {
											// which is the index of the tapped row, so it reads
											// the same entry of R.array.profession and writes that
											// text into the button.
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The 'which' argument contains
												// the index position
												// of the selected item
												xuanzheleibie
														.setText(getActivity()
																.getResources()
																.getStringArray(
																		R.array.profession)[which]);
											}
										}).create();
						dialog.show();
					}

					return true;
				}
			});
			// 第一次点击也马上弹出对话框
			xuanzheleibie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			break;

		case R.id.kaishiriqi:
			// The first click replaces this fragment as the button's listener, and performClick
			// then runs the new listener right away; later clicks go straight to the date picker.
			kaishiriqi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					int nowYear = c.get(Calendar.YEAR);
					int nowMonth = c.get(Calendar.MONTH);
					int nowDay = c.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog dialog = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									// DatePicker months are zero-based, so 1 is added: a month
									// index of 0 is written as 1. No zero padding is added, so
									// single-digit months and days appear as one digit.
									kaishiriqi.setText(new StringBuilder().append(
											year).append("-").append((monthOfYear + 1))
											.append("-").append((dayOfMonth)));
								}
							}, nowYear, nowMonth, nowDay);

					dialog.show();
				}
			});
			kaishiriqi.performClick();
			break;

		case R.id.leibie2:
			// Works the same way as the start-date case: the first click swaps in a date-picker
			// listener and triggers it through performClick.
			jieshuriqi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					int nowYear = c.get(Calendar.YEAR);
					int nowMonth = c.get(Calendar.MONTH);
					int nowDay = c.get(Calendar.DAY_OF_MONTH);
					DatePickerDialog dialog1 = new DatePickerDialog(
							getActivity(),
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker view,
										int year, int monthOfYear,
										int dayOfMonth) {
									jieshuriqi.setText(new StringBuilder().append(year).append("-")
											.append((monthOfYear + 1))
											.append("-").append((dayOfMonth)));
								}
							}, nowYear, nowMonth, nowDay);
					dialog1.show();
				}
			});
			jieshuriqi.performClick();
			break;

		case R.id.yulan:
			// Checks run in a fixed order and only the first empty field is reported; for example,
			// with a title set but no category, only the category toast appears. The two count
			// fields are not checked here because the watchers and step listeners keep them
			// filled.
			if (biaoti.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券标题或者不能少于6个文字的标题",
						Toast.LENGTH_LONG).show();
			} else if (xuanzheleibie.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券类别", Toast.LENGTH_LONG)
						.show();
			} else if (kaishiriqi.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券开始日期",
						Toast.LENGTH_LONG).show();
			} else if (jieshuriqi.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券结束日期",
						Toast.LENGTH_LONG).show();
			} else if (gg_neirong.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券描述内容",
						Toast.LENGTH_LONG).show();
			} else if (gg_neirong1.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券使用规则",
						Toast.LENGTH_LONG).show();
			} else {
				// The form is hidden and the preview container shown before the transaction is
				// committed. Adding it to the back stack lets Back remove the preview fragment,
				// but nothing shown here makes the form visible again.
				thisview.setVisibility(View.GONE);
				nextView.setVisibility(View.VISIBLE);
				FragmentManager manager = getChildFragmentManager();
				FragmentTransaction ta = manager.beginTransaction();
				djq_detail detail = new djq_detail();
				Bundle b = new Bundle();

				// These bundle keys are what the preview fragment has to read its values by; the
				// end date is stored under "leibie2", the id of its button.
				b.putString("djq_title", biaoti.getText().toString());
				b.putString("xuanzheleibie", xuanzheleibie.getText().toString());
				b.putString("zxf_shuliang", zxf_shuliang.getText().toString());
				b.putString("zxf_shuliang1", zxf_shuliang1.getText().toString());
				b.putString("kaishiriqi", kaishiriqi.getText().toString());
				b.putString("leibie2", jieshuriqi.getText().toString());
				b.putString("gg_neirong", gg_neirong.getText().toString());
				b.putString("gg_neirong1", gg_neirong1.getText().toString());
				detail.setArguments(b);
				ta.addToBackStack(null);
				ta.replace(R.id.next_fragment1, detail);
				ta.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ta.commit();
			}
			break;

		case R.id.djq_fabu:
			if (biaoti.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券标题或者不能少于6个文字的标题",
						Toast.LENGTH_LONG).show();
			} else if (xuanzheleibie.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券类别", Toast.LENGTH_LONG)
						.show();
			} else if (kaishiriqi.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券开始日期",
						Toast.LENGTH_LONG).show();
			} else if (jieshuriqi.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券结束日期",
						Toast.LENGTH_LONG).show();
			} else if (gg_neirong.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券描述内容",
						Toast.LENGTH_LONG).show();
			} else if (gg_neirong1.getText().toString().equals("")) {
				Toast.makeText(getActivity(), "请设置代金券使用规则",
						Toast.LENGTH_LONG).show();
			} else {
				// Runs only after the same checks as the preview branch have all passed.
				InsertData();
			}
			break;
		}
	}

	/**
	 * Adds separate listener and watcher pairs for the two counters: OnStepListener and
	 * OnTextChangeListener work on zxf_shuliang and num, while OnStepListener1 and
	 * OnTextChangeListener1 work on zxf_shuliang1 and cishunum.
	 */
	private void setViewListener() {
		zxf_jiahao.setOnClickListener(new OnStepListener());
		zxf_jianhao.setOnClickListener(new OnStepListener());

		zxf_shuliang.addTextChangedListener(new OnTextChangeListener());

		zxf_jiahao1.setOnClickListener(new OnStepListener1());
		zxf_jianhao1.setOnClickListener(new OnStepListener1());

		zxf_shuliang1.addTextChangedListener(new OnTextChangeListener1());
	}

	/**
	 * 代金券发布
	 */
	public void InsertData() {
		// Every value is sent as the raw text currently shown in its widget, so dates go out in
		// the year-month-day form built by the date pickers.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginName", app.getLoginName());
		params.put("coupon_title", biaoti.getText().toString());
		params.put("catname", xuanzheleibie.getText().toString());
		params.put("nums", zxf_shuliang.getText().toString());
		params.put("coupon_value", zxf_shuliang1.getText().toString());
		params.put("start_time", kaishiriqi.getText().toString());
		params.put("end_time", jieshuriqi.getText().toString());
		params.put("coupon_content", gg_neirong.getText().toString());
		params.put("coupon_rule", gg_neirong1.getText().toString());

		NetUtils.post(getActivity(),
				"https://api.example/Public/demo/?service=weizhuan.Add_advertising_Vouchers", params,
				new JsonCallback() {

					@Override
					public void onSuccess(String str) {
						// The response body is shown to the user and logged exactly as returned;
						// nothing here parses it or checks it for an error.
						Toast.makeText(app, str, Toast.LENGTH_SHORT)
								.show();
						logger.e(str);
					}

					@Override
					public void onError(VolleyError error) {
						// Every request error produces the same timeout message, whatever the
						// actual cause.
						Toast.makeText(app, "网络连接超时，请检查网络", Toast.LENGTH_LONG).show();
					}

				});
	}

	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();
			// Input below 100 shows a toast but leaves num unchanged. For example, if num is 150
			// and the user types 80, num stays 150, so the next step starts from 150 rather than
			// 80.
			if (null != numString && !numString.equals("")) {
				// Parses the text with a helper that, going by its name, returns 0 for text it
				// cannot parse; that value then fails the check below and shows the toast.
				int numInt = Utils.parseIntOrZero(numString);

				if (numInt < 100) {
					Toast.makeText(getActivity(), "请输入一个大于100的数字", Toast.LENGTH_SHORT)
							.show();
				} else {

					// 光标移到文本末尾
					zxf_shuliang.setSelection(zxf_shuliang.getText().toString()
							.length());
					num = numInt;
				}
			} else {
				num = 100;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

	class OnStepListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String dangqian = zxf_shuliang.getText().toString();
			// An empty field only resets num to 100; the button click then does nothing else, and
			// the field stays empty until the next press.
			if (null != dangqian && dangqian.equals("")) {
				num = 100;
			} else {
				if (v.getTag().equals("+")) {
					// Adds 50 to the last accepted value; setText then fires the watcher, which
					// stores the new number back into num.
					plusNum = num + 50;
					if (plusNum < 100) {
						Toast.makeText(getActivity(), "请输入一个大于100的数字", Toast.LENGTH_SHORT)
								.show();
					} else {
						zxf_shuliang.setText(String.valueOf(plusNum));
					}
				} else if (v.getTag().equals("—")) {
					// Example: with num at 150, minus gives 100, which is shown and then stored by
					// the watcher. Pressing minus again gives 50, which is below 100, so only the
					// toast appears and the field keeps 100.
					minusNum = num - 50;
					if (minusNum < 100) {
						Toast.makeText(getActivity(), "请输入一个大于100的数字", Toast.LENGTH_SHORT)
								.show();
					} else {
						zxf_shuliang.setText(String.valueOf(minusNum));
					}
				}
			}

		}
	}

	class OnStepListener1 implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String dangqian = zxf_shuliang1.getText().toString();
			if (null != dangqian && dangqian.equals("")) {
				cishunum = 10;
			} else {
				if (v.getTag().equals("+")) {
					// Steps of 10 from cishunum: 10 becomes 20, and the watcher stores 20 when the
					// text changes.
					plusCishunum = cishunum + 10;

					if (plusCishunum < 10) {
						Toast.makeText(getActivity(), "请输入一个大于10的数字", Toast.LENGTH_SHORT)
								.show();
					} else {
						zxf_shuliang1.setText(String.valueOf(plusCishunum));
					}
				} else if (v.getTag().equals("—")) {
					// From 10, minus gives 0, which is below 10, so the toast appears and the
					// field keeps 10; the counter cannot be stepped below 10.
					minusCishunum = cishunum - 10;
					if (minusCishunum < 10) {
						Toast.makeText(getActivity(), "请输入一个大于10的整数数字", Toast.LENGTH_SHORT)
								.show();
					} else {
						zxf_shuliang1.setText(String.valueOf(minusCishunum));
					}
				}
			}

		}
	}

	class OnTextChangeListener1 implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String numString = s.toString();

			if (null != numString && !numString.equals("")) {
				int numInt = Utils.parseIntOrZero(numString);

				// Values below 10 are reported but not stored, so cishunum keeps its previous
				// accepted value.
				if (numInt < 10) {
					Toast.makeText(getActivity(), "请输入一个大于10的数字", Toast.LENGTH_SHORT)
							.show();
				} else {
					zxf_shuliang1
							.setSelection(zxf_shuliang1.getText().toString()
									.length());
					cishunum = numInt;
				}
			} else {
				cishunum = 10;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

}
