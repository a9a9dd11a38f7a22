/*
 * Holds one advert as posted by a shop, in twenty plain fields. They cover its text and image
 * path, weibi amounts, counts, audit result and reason, forced take-down flag and reason, and
 * view, share and stick values. The constructor calls Object's constructor explicitly, then passes
 * each argument to its setter in field order; getters and setters read or replace one value at a
 * time afterwards. Nothing here checks ranges or ties fields together, so for example ad_weibi is
 * not kept at or below ad_total_weibi.
 */
package com.alvobex.sjwz.model;

/**
 * 我的看广告
 * 
 *
 */
public class Wode_KGG {
	private int ad_id;
	private String ad_title;// 标题
	private String ad_content;// 内容
	private int ad_type;
	private int catId1;// 标签
	/**
	 * ad_total_weibi and ad_weibi are two unrelated ints here; building an object with 100 and 150
	 * stores both unchanged.
	 */
	private int ad_total_weibi;// 最高微币数
	private int ad_weibi;// 付出微币数
	private int sendNum;// 已领数量
	private int ad_photo_num;
	private int shopId;// 商家id
	private String add_time;// 申请时间
	private int is_audit;// 是否审核
	private String audit_reason;// 不通过原因
	private int status;
	/**
	 * applyDown and applyDown_reason, like is_audit and audit_reason, are set independently, so a
	 * reason string can be null while its flag is set, or the other way round.
	 */
	private int applyDown;// 是否强制下架
	private String applyDown_reason;// 下架原因
	private int pageView;// 浏览量
	private int shareNum;// 分享量
	private int stick;// 置顶
	/**
	 * img_path is kept as the raw string given, with no path or URL handling.
	 */
	private String img_path;// 图片地址

	public int getAd_id() {
		return ad_id;
	}

	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_content() {
		return ad_content;
	}

	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public int getCatId1() {
		return catId1;
	}

	public void setCatId1(int catId1) {
		this.catId1 = catId1;
	}

	public int getAd_total_weibi() {
		return ad_total_weibi;
	}

	public void setAd_total_weibi(int ad_total_weibi) {
		this.ad_total_weibi = ad_total_weibi;
	}

	public int getAd_weibi() {
		return ad_weibi;
	}

	public void setAd_weibi(int ad_weibi) {
		this.ad_weibi = ad_weibi;
	}

	public int getSendNum() {
		return sendNum;
	}

	public void setSendNum(int sendNum) {
		this.sendNum = sendNum;
	}

	public int getAd_photo_num() {
		return ad_photo_num;
	}

	public void setAd_photo_num(int ad_photo_num) {
		this.ad_photo_num = ad_photo_num;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public int getIs_audit() {
		return is_audit;
	}

	public void setIs_audit(int is_audit) {
		this.is_audit = is_audit;
	}

	public String getAudit_reason() {
		return audit_reason;
	}

	public void setAudit_reason(String audit_reason) {
		this.audit_reason = audit_reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getApplyDown() {
		return applyDown;
	}

	public void setApplyDown(int applyDown) {
		this.applyDown = applyDown;
	}

	public String getApplyDown_reason() {
		return applyDown_reason;
	}

	public void setApplyDown_reason(String applyDown_reason) {
		this.applyDown_reason = applyDown_reason;
	}

	public int getPageView() {
		return pageView;
	}

	public void setPageView(int pageView) {
		this.pageView = pageView;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * Twenty positional arguments follow field order. Seven adjacent ints run from ad_type to
	 * shopId, and pageView, shareNum and stick form another run, so a misordered call compiles and
	 * stores values in the wrong fields.
	 */
	public Wode_KGG(int ad_id, String ad_title, String ad_content, int ad_type,
			int catId1, int ad_total_weibi, int ad_weibi, int sendNum,
			int ad_photo_num, int shopId, String add_time, int is_audit,
			String audit_reason, int status, int applyDown,
			String applyDown_reason, int pageView, int shareNum, int stick,
			String img_path) {
		super();
		this.setAd_id(ad_id);
		this.setAd_title(ad_title);
		this.setAd_content(ad_content);
		this.setAd_type(ad_type);
		this.setCatId1(catId1);
		this.setAd_total_weibi(ad_total_weibi);
		this.setAd_weibi(ad_weibi);
		this.setSendNum(sendNum);
		this.setAd_photo_num(ad_photo_num);
		this.setShopId(shopId);
		this.setAdd_time(add_time);
		this.setIs_audit(is_audit);
		this.setAudit_reason(audit_reason);
		this.setStatus(status);
		this.setApplyDown(applyDown);
		this.setApplyDown_reason(applyDown_reason);
		this.setPageView(pageView);
		this.setShareNum(shareNum);
		this.setStick(stick);
		this.setImg_path(img_path);
	}


}
