package com.alvobex.sjwz.duihuanzi;

/**
 * The phone credit page of the exchange tab: each face value opens duihuanhuafei_activity with it
 * as "mianzhi_num".
 */
public class HuaFeiXianFragment extends TiXianFragment {
	{
		MIANZHI = new String[] { "10", "30", "50" };
		shuoming = "兑换手机话费，100威币兑换1元，1-3个工作日内充值到您的手机号";
		duihuan = duihuanhuafei_activity.class;
	}
}
