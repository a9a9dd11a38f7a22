package com.alvobex.sjwz.duihuanzi;

/**
 * The QQ coin page of the exchange tab: each face value opens duihuanqb_activity with it as
 * "mianzhi_num".
 */
public class QbFragment extends TiXianFragment {
	{
		shuoming = "兑换Q币，100威币兑换1Q币，1-3个工作日内充值到您的QQ号";
		danwei = "Q币";
		duihuan = duihuanqb_activity.class;
	}
}
