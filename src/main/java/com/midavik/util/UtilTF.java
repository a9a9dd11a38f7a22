/*
 * Holds the server's request addresses as string constants, one per remote service, with no state
 * or methods. Each value is HOST followed by a query of the form ?service=Prefix.Name. For
 * example, URL_POST_LOGIN is HOST plus ?service=weizhuan.Select_login. The service part appears
 * exactly as written, including the mix of Weizhuan and weizhuan prefixes.
 */
package com.midavik.util;

public class UtilTF {
    /**
     * HOST ends in a slash, so appending ?service=... yields the path and then the query with no
     * extra separator. Every constant below is built from HOST, and all of them are compile-time
     * constants, so javac copies their values into each class that reads them. After an edit here,
     * those classes must be recompiled too, or they keep the old address.
     */
    public static final String HOST = "https://app-server.example/Public/demo/";

    public static final String URL_POST_PHONE_UPDATA = HOST + "?service=Weizhuan.Rz_phone_number";
    public static final String URL_POST_UPDATE_DUIHUAN_JILU = HOST + "?service=weizhuan.Insert_user_weibi";
    public static final String URL_POST_ADD_PAGE = HOST + "?service=weizhuan.Plus_one_view";
    public static final String URL_POST_CODE = HOST + "?service=Weizhuan.My_rank";
    public static final String URL_POST_PHONE_STATE = HOST + "?service=weizhuan.Rz_phone_numbe";
    public static final String URL_POST_USERINFO = HOST + "?service=weizhuan.Select_user_Domaininfo";
    public static final String URL_POST_NICKNAME = HOST + "?service=weizhuan.Select_nickname";
    public static final String URL_POST_PERSIONEMAIL = HOST + "?service=weizhuan.Getpersionemail";
    public static final String URL_POST_PWD = HOST + "?service=weizhuan.Rz_phone_Mm";
    public static final String URL_POST_FXG_ADDADRESS = HOST + "?service=weizhuan.Add_share";
    public static final String URL_POST_GET_JIANGLI = HOST + "?service=weizhuan.Registration_bonus";
    /**
     * Same value as URL_POST_INSERT_USER_SIGNIN further down. The two are separate constants, so
     * editing one leaves the other pointing at the old service.
     */
    public static final String URL_POST_GET_QIANDAO = HOST + "?service=weizhuan.Insert_user_signin";
    public static final String URL_POST_LOGIN_API = HOST + "?service=weizhuan.LoginApi";
    public static final String URL_POST_LOGIN = HOST + "?service=weizhuan.Select_login";
    public static final String URL_POST_GET_NAME = HOST + "?service=Weizhuan.Save_nick";
    public static final String URL_POST_READEMAIL = HOST + "?service=weizhuan.Read_email";
    //获取系统消息
    public static final String URL_POST_SYSTEMEMAIL = HOST + "?service=weizhuan.GetSystememeil";
    public static final String URL_POST_ABOUT = HOST + "?service=weizhuan.Merchant_details_page";
    public static final String URL_POST_COUPON_USER = HOST + "?service=weizhuan.GetCoupon_user";
    //删除系统消息
    public static final String URL_POST_DELECTSYSEMAIL = HOST + "?service=weizhuan.Delect_sys_email";
    public static final String URL_POST_REGISTER = HOST + "?service=weizhuan.Userregiter";
    public static final String URL_POST_KGG_TG = HOST + "?service=weizhuan.My_promotion";
    public static final String URL_POST_UID = HOST + "?service=Weizhuan.Getuid";
    public static final String URL_POST_YueORDATA = HOST + "?service=weizhuan.Get_geren_shouru";
    public static final String URL_POST_PASSWORD = HOST + "?service=Weizhuan.Save_md5";
    public static final String URL_POST_UPDATAPHONE = HOST + "?service=Weizhuan.If_phone_num";
    public static final String URL_POST_SHIBUSHI_SHOP = HOST + "?service=weizhuan.Shibushi_shop";
    public static final String URL_POST_INSERT_USER_SIGNIN = HOST + "?service=weizhuan.Insert_user_signin";
    public static final String URL_POST_ZHUANQIAN = HOST + "?service=Weizhuan.Receive_Vouchers";
    public static final String URL_POST_COLLECTDJQ = HOST + "?service=weizhuan.GetcollecteDjq";
    public static final String URL_POST_COLLECTKGG = HOST + "?service=weizhuan.GetCollet_kgg";
    /**
     * Equal to URL_POST_COLLECT_FXZ, so either name yields the same service string.
     */
    public static final String URL_POST_FXZ_SHOUCANG = HOST + "?service=Weizhuan.GetCollet_fxz";
    public static final String URL_POST_JJ_FXG = HOST + "?service=weizhuan.For_more_details";
    public static final String URL_POST_JJ_DJQ = HOST + "?service=weizhuan.Business_vouchers";
    /**
     * URL_POST_Add_detail also names Add_follow but with the Weizhuan prefix. The two strings
     * therefore differ, and String.equals tells them apart even though the service name matches.
     */
    public static final String URL_POST_ADD_FXG_FD = HOST + "?service=weizhuan.Add_follow";
    public static final String URL_POST_KGG_DETAIL = HOST + "?service=weizhuan.My_release_details";
    public static final String URL_POST_DUIHUANJILV = HOST + "?service=weizhuan.Select_duihuan";
    public static final String URL_POST_FB_DJQ = HOST + "?service=weizhuan.Add_advertising_Vouchers";
    /**
     * This constant names Get_usersignin_datetime and the next one names Get_user_signin. Both
     * differ from the Insert_user_signin service used above.
     */
    public static final String URL_POST_SELECT_USER_SIGNIN = HOST + "?service=weizhuan.Get_usersignin_datetime";
    public static final String URL_POST_BACK_USER_SIGNIN = HOST + "?service=weizhuan.Get_user_signin";
    public static final String URL_POST_DUIHUAN_ONE = HOST + "?service=weizhuan.Exchange_one";
    public static final String URL_POST_DUIHUAN_TWO = HOST + "?service=weizhuan.Exchange_two";
    public static final String URL_POST_COLLECT_FXZ = HOST + "?service=Weizhuan.GetCollet_fxz";
    public static final String URL_POST_FOLLOWUSER = HOST + "?service=weizhuan.GetFollow_user";
    public static final String URL_POST_SELECT_KGG_DETAIL = HOST + "?service=weizhuan.Home_ad_details";
    public static final String URL_POST_SELECT_DJQ_DETAIL = HOST + "?service=weizhuan.Voucher_details";
    public static final String URL_POST_ADD_KGG = HOST + "?service=weizhuan.Add_advertising_problem";
    public static final String URL_POST_SELECT_FXZ_DETAIL = HOST + "?service=weizhuan.Share_ad_details";
    public static final String URL_POST_KGG_ZHENGQIAN = HOST + "?service=weizhuan.Ad_reward";
    /**
     * Distinct from URL_POST_UPDATA_KGG_WD, which names My_ad_save without the _default suffix.
     */
    public static final String URL_POST_UPDATE_KGG = HOST + "?service=weizhuan.My_ad_save_default";
    public static final String URL_POST_JJ_KGG = HOST + "?service=weizhuan.Watch_ad";
    public static final String URL_POST_ALLEMAIL = HOST + "?service=weizhuan.Getallemail";
    public static final String URL_POST_KKGDEAIL = HOST + "?service=weizhuan.Kgg_renwu";
    //删除看广告
    public static final String URL_POST_KGG_DELECT = HOST + "?service=Weizhuan.Delete_ad";
    /**
     * Same service name as URL_POST_ADD_FXG_FD, but with a capitalized prefix.
     */
    public static final String URL_POST_Add_detail = HOST + "?service=Weizhuan.Add_follow";
    public static final String URL_POST_GET_TOKEN = HOST + "?service=weizhuan.Token";
    public static final String URL_POST_HOMEPAGE_USER = HOST + "?service=weizhuan.Select_homepage";
    public static final String URL_POST_UPDATA_KGG_WD = HOST + "?service=weizhuan.My_ad_save";

    //个人信息
    public static final String URL_POST_USER_INFO = HOST + "?service=weizhuan.Get_User_info";
    //获取个人余额
    public static final String URL_POST_USER_YUE = HOST + "?service=weizhuan.GetUser_weibi";
    public static final String URL_POST_DJQ_DETAIL = HOST + "?service=weizhuan.My_voucher_details";
    /**
     * Update_weizhuan_num here and Update_nickName at URL_POST_UPDATE_NICKNAME are separate
     * services. URL_POST_NICKNAME names Select_nickname instead.
     */
    public static final String URL_POST_UPDATE_USERNAME = HOST + "?service=weizhuan.Update_weizhuan_num";
    public static final String URL_POST_ALLDEAIL = HOST + "?service=weizhuan.All_renwu";
    public static final String URL_POST_JINRU_DETAIL = HOST + "?service=Weizhuan.If_yue";
    public static final String URL_POST_DJQGDEAIL = HOST + "?service=weizhuan.Djq_renwu";
    public static final String URL_POST_DELETE_DJQ = HOST + "?service=Weizhuan.Delete_djq";
    public static final String URL_POST_FXZGDEAIL = HOST + "?service=weizhuan.Fxz_renwu";
    public static final String URL_POST_WODE_DJQ = HOST + "?service=weizhuan.GetWode_djq";
    public static final String URL_POST_WODE_KGG = HOST + "?service=weizhuan.GetWode_kgg";
    public static final String URL_POST_UPDATE_NICKNAME = HOST + "?service=weizhuan.Update_nickName";
    /**
     * URL_POST_MEN_tudi names GetWode_menpai_num, a separate service from the GetWode_menpai named
     * here.
     */
    public static final String URL_POST_WODE_MENPAI = HOST + "?service=weizhuan.GetWode_menpai";
    public static final String URL_POST_WODE_RENWUJILU = HOST + "?service=weizhuan.Get_Wode_renwu";
    public static final String URL_POST_DELECT_KGG = HOST + "?service=weizhuan.My_ad_delete";
    public static final String URL_POST_FB_FXZ = HOST + "?service=weizhuan.Add_advertising_share";
    public static final String URL_POST_DETALINFO = HOST + "?service=weizhuan.Perfectdata";
    public static final String URL_POST_GET_VERSION = HOST + "?service=weizhuan.get_num";
    public static final String URL_POST_UPDATE_USER_WEIBI = HOST + "?service=weizhuan.Update_loginName_weibi";
    public static final String URL_POST_MEN_tudi = HOST + "?service=Weizhuan.GetWode_menpai_num";
    /**
     * New entries follow the same pattern of HOST plus ?service= and a prefixed name. Keeping each
     * one a public static final String initialized from constants keeps it a compile-time constant
     * like the rest.
     */
    public static final String URL_POST_DELETE_GUANZHU = HOST + "?service=Weizhuan.Delete_guanz";

}
