package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Tasks: the ad and voucher lists, their details, views, rewards, shares, vouchers taken, follows, favourites, merchants. */
class Tasks extends Services {

	Tasks(Backend b) {
		super(b);
	}

	void add() {
		// All_renwu: [first, last (paging), loginName] -> data [online ads of both kinds: ad_id, ad_title, ad_content, ad_type, catId1, ad_weibi, sendNums, ad_photo_num, is_audit, status, stick, img_path, REP ("error" once the user was rewarded for or shared it), ...]
		b.add("weizhuan.All_renwu", p -> ok(page(ads(user(p), online("ads")), p)));
		// Kgg_renwu, Fxz_renwu: [first, last, loginName] -> data [online watch-ads / share ads, as All_renwu]
		b.add("weizhuan.Kgg_renwu", p -> ok(page(ads(user(p), online("ads", "ad_type", 1)), p)));
		b.add("weizhuan.Fxz_renwu", p -> ok(page(ads(user(p), online("ads", "ad_type", 2)), p)));
		// Djq_renwu: [first, last] -> data [online vouchers: coupon_id, coupon_title, coupon_value, coupon_content, coupon_rule, catId1, nums, sendNums (taken), sys (left), start_time, end_time, add_time, is_audit, status, pageView, shareNum, stick, shopId, shopName, shopImg]
		b.add("weizhuan.Djq_renwu", p -> ok(page(vouchers(online("vouchers")), p)));
		// Plus_one_view: ad_Id -> data "success" (one more view) | "error"
		b.add("weizhuan.Plus_one_view", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_Id"));
			if (a != null) {
				a.put("pageView", n(a.get("pageView")) + 1);
			}
			return ok(a == null ? "error" : "success");
		});
		// Home_ad_details: ad_id[, loginName] -> data {detailHome [ad + shopId, shopName, shopImg, shopIntroduce, pageView, zhuanqu ("error" once rewarded)], wenti [{q_content}], daan [{q_content, is_correct "1"/"0"}], tuijian [4 other watch-ads], tpfile [{img_path}] ([{img_path: "error"}] without pictures), guanzhu ("0" following the merchant | "1"), shoucang ("0" favourite | "1"), next_ad [{ad_id}]}
		b.add("weizhuan.Home_ad_details", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_id")), u = user(p);
			if (a == null) {
				return ok(map());
			}
			List<Map<String, Object>> kind = online("ads", "ad_type", a.get("ad_type"));
			Map<String, Object> v = ad(a, u);
			v.put("zhuanqu", first("rewards", "userId", u == null ? null : u.get("userId"), "ad_id", a.get("ad_id")) == null ? "success" : "error");
			return ok(map("detailHome", List.of(v), "wenti", List.of(map("q_content", a.get("q_content"))), "daan", a.get("answers"),
					"tuijian", others(kind, a, u), "tpfile", pictures(a), "guanzhu", following(u, a.get("shopId")) ? "0" : "1",
					"shoucang", favourite(u, a.get("ad_id"), 0) ? "0" : "1", "next_ad", List.of(map("ad_id", after(kind, a).get("ad_id")))));
		});
		// Share_ad_details: ad_Id[, loginName] -> data {query1 [ad as detailHome], query2 [4 other share ads], tpfile, query5 [{ad_id} the next], guanzhu ("10" following | "1"), shoucang ("10" favourite | "1")}
		b.add("weizhuan.Share_ad_details", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_Id")), u = user(p);
			if (a == null) {
				return ok(map());
			}
			List<Map<String, Object>> kind = online("ads", "ad_type", a.get("ad_type"));
			return ok(map("query1", List.of(ad(a, u)), "query2", others(kind, a, u), "tpfile", pictures(a),
					"query5", List.of(map("ad_id", after(kind, a).get("ad_id"))), "guanzhu", following(u, a.get("shopId")) ? "10" : "1",
					"shoucang", favourite(u, a.get("ad_id"), 1) ? "10" : "1"));
		});
		// Ad_reward: loginName, ad_id, tokens -> data {weibi: the ad's weibi, paid once (the inviter gets a tenth) | "300" (paid already) | "余额不足" (the ad's budget is spent) | "error" (bad token)}
		b.add("weizhuan.Ad_reward", p -> {
			Map<String, Object> u = user(p), a = first("ads", "ad_id", p.get("ad_id"));
			if (!token(u, p) || a == null) {
				return ok(map("weibi", "error"));
			}
			Object uid = u.get("userId");
			long weibi = n(a.get("ad_weibi"));
			if (first("rewards", "userId", uid, "ad_id", a.get("ad_id")) != null) {
				return ok(map("weibi", "300"));
			}
			if (n(a.get("ad_total_weibi")) - weibi * n(a.get("sendNums")) < weibi) {
				return ok(map("weibi", "余额不足"));
			}
			a.put("sendNums", n(a.get("sendNums")) + 1);
			insert("rewards", "userId", uid, "ad_id", a.get("ad_id"), "weibi", weibi, "time", now());
			pay(u, weibi, "task", 0L);
			Map<String, Object> master = first("users", "userId", u.get("inviter"));
			if (master != null && weibi >= 10) {
				pay(master, weibi / 10, "tudi", uid);
			}
			return ok(map("weibi", s(weibi)));
		});
		// Add_share: loginName, ad_id -> data {sharId, uid} (the share is recorded) | "error"
		b.add("weizhuan.Add_share", p -> {
			Map<String, Object> u = user(p), a = first("ads", "ad_id", p.get("ad_id"));
			if (u == null || a == null) {
				return ok("error");
			}
			long id = nextId("shares", "sharId");
			insert("shares", "sharId", id, "userId", u.get("userId"), "ad_id", a.get("ad_id"), "time", now());
			a.put("shareNum", n(a.get("shareNum")) + 1);
			return ok(map("sharId", id, "uid", u.get("userId")));
		});
		// Voucher_details: coupon_id[, loginName] -> data {voucher_content [voucher + shopid, shopName, shopImg, shopIntroduce, sys], ysnoDjq / lqDjq / GzSj ("success" favourite / taken / following | "error"), nextDjq [{coupon_id, coupon_title}]}
		b.add("weizhuan.Voucher_details", p -> {
			Map<String, Object> c = first("vouchers", "coupon_id", p.get("coupon_id")), u = user(p);
			if (c == null) {
				return ok(map());
			}
			c.put("pageView", n(c.get("pageView")) + 1);
			Map<String, Object> next = after(online("vouchers"), c);
			Object uid = u == null ? null : u.get("userId");
			return ok(map("voucher_content", List.of(voucher(c)), "ysnoDjq", favourite(u, c.get("coupon_id"), 2) ? "success" : "error",
					"lqDjq", first("taken", "userId", uid, "coupon_id", c.get("coupon_id")) != null ? "success" : "error",
					"GzSj", following(u, c.get("shopId")) ? "success" : "error",
					"nextDjq", List.of(map("coupon_id", next.get("coupon_id"), "coupon_title", next.get("coupon_title")))));
		});
		// Receive_Vouchers: loginName, coupon_id -> data "添加成功" (taken, with a discount code) | "代金券已存在" (taken before) | "代金券已领完" | "error"
		b.add("weizhuan.Receive_Vouchers", p -> {
			Map<String, Object> c = first("vouchers", "coupon_id", p.get("coupon_id")), u = user(p);
			if (c == null || u == null) {
				return ok("error");
			}
			if (first("taken", "userId", u.get("userId"), "coupon_id", c.get("coupon_id")) != null) {
				return ok("代金券已存在");
			}
			if (n(voucher(c).get("sys")) <= 0) {
				return ok("代金券已领完");
			}
			insert("taken", "userId", u.get("userId"), "coupon_id", c.get("coupon_id"), "discount_time", now(),
					"discount_code", String.format("%08d", (long) (Math.random() * 1e8)), "is_use", 1L);
			return ok("添加成功");
		});
		// Add_follow: loginName and shopId (follow the merchant) or ad_Id and ad_type (favourite: 0 watch-ad, 1 share ad, 2 voucher) -> data "success" | "error" (msg "已关注" / "已收藏": a repeat)
		b.add("weizhuan.Add_follow", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("error", "请先登录");
			}
			if (p.containsKey("shopId")) {
				if (following(u, p.get("shopId"))) {
					return ok("error", "已关注");
				}
				insert("follows", "userId", u.get("userId"), "shopId", n(p.get("shopId")));
				return ok("success", "关注成功");
			}
			if (favourite(u, p.get("ad_Id"), n(p.get("ad_type")))) {
				return ok("error", "已收藏");
			}
			insert("favourites", "userId", u.get("userId"), "ad_id", n(p.get("ad_Id")), "ad_type", n(p.get("ad_type")));
			return ok("success", "收藏成功");
		});
		// GetFollow_user: loginName -> data [followed merchants: {shopId, shopName, shopImg, shopintroduce, row1 (online ads), row2 (online vouchers)}]
		b.add("weizhuan.GetFollow_user", p -> {
			List<Object> shops = new ArrayList<>();
			for (Map<String, Object> f : where("follows", "userId", uid(p))) {
				Map<String, Object> shop = shop(f.get("shopId"));
				shops.add(map("shopId", shop.get("shopId"), "shopName", shop.get("shopName"), "shopImg", img(shop.get("shopImg")),
						"shopintroduce", shop.get("shopIntroduce"), "row1", online("ads", "shopId", shop.get("shopId")).size(),
						"row2", online("vouchers", "shopId", shop.get("shopId")).size()));
			}
			return ok(shops);
		});
		// Delete_guanz: loginName, shopId -> data "success" (no longer following)
		b.add("weizhuan.Delete_guanz", p -> {
			rows("follows").removeAll(where("follows", "userId", uid(p), "shopId", p.get("shopId")));
			return ok("success");
		});
		// GetCollet_kgg, GetCollet_fxz, GetcollecteDjq: loginName -> data [favourite watch-ads / share ads (ad_id, ad_title, ad_content, ad_weibi, img_path, ...) / vouchers (coupon_id, coupon_title, coupon_value, coupon_content, start_time, end_time, shopName, ...)]
		b.add("weizhuan.GetCollet_kgg", p -> ok(favourites(p, 0)));
		b.add("weizhuan.GetCollet_fxz", p -> ok(favourites(p, 1)));
		b.add("weizhuan.GetcollecteDjq", p -> ok(favourites(p, 2)));
		// Delete_ad: loginName, ad_id, ad_type -> data "success" (the favourite is gone)
		b.add("weizhuan.Delete_ad", p -> {
			rows("favourites").removeAll(where("favourites", "userId", uid(p), "ad_id", p.get("ad_id"), "ad_type", p.get("ad_type")));
			return ok("success");
		});
		// Merchant_details_page: shopid (none: the signed-in user's own shop)[, loginName] -> data {businesscontent [{shopImg, shopName, count (followers), catName ("error" for none), shopIntroduce, shopAddress, shopTel, shopPeople}], whether ("success" following | "error")}
		b.add("weizhuan.Merchant_details_page", p -> {
			Map<String, Object> shop = p.containsKey("shopid") ? shop(p.get("shopid")) : user(p) == null ? null : shopOf(user(p), false);
			if (shop == null) {
				return ok(map());
			}
			Map<String, Object> info = map();
			info.putAll(shop);
			info.putAll(map("shopImg", img(shop.get("shopImg")), "count", where("follows", "shopId", shop.get("shopId")).size(),
					"catName", cat(shop.get("catId"))));
			return ok(map("businesscontent", List.of(info), "whether", following(user(p), shop.get("shopId")) ? "success" : "error"));
		});
		// Watch_ad, For_more_details: shopid, ad_type (1 watch-ad; 2 share, For_more_details' default)[, loginName] -> data {all [{qbad: how many}], list [the merchant's online ads: ad + add_time, ad_total_weibi, pageView, collectNum, shoucang ("error" favourite | "success", as REP)]}
		b.add("weizhuan.Watch_ad", this::merchantAds);
		b.add("weizhuan.For_more_details", this::merchantAds);
		// Business_vouchers: shopid -> data {djinq [the merchant's online vouchers: coupon_id, coupon_value, start_time, end_time, shopName, shopId, sys, ...]}
		b.add("weizhuan.Business_vouchers", p -> ok(map("djinq", vouchers(online("vouchers", "shopId", p.get("shopid"))))));
	}

	List<Object> ads(Map<String, Object> u, List<Map<String, Object>> rows) {
		List<Object> views = new ArrayList<>();
		rows.forEach(a -> views.add(ad(a, u)));
		return views;
	}

	List<Object> vouchers(List<Map<String, Object>> rows) {
		List<Object> views = new ArrayList<>();
		rows.forEach(c -> views.add(voucher(c)));
		return views;
	}

	/** Up to 4 other ads of the list. */
	List<Object> others(List<Map<String, Object>> kind, Map<String, Object> a, Map<String, Object> u) {
		List<Map<String, Object>> rest = new ArrayList<>(kind);
		rest.remove(a);
		return ads(u, rest.subList(0, Math.min(4, rest.size())));
	}

	List<Object> pictures(Map<String, Object> a) {
		List<Object> found = new ArrayList<>();
		((List<?>) a.get("photos")).forEach(name -> found.add(map("img_path", img(name))));
		return found.isEmpty() ? List.of(map("img_path", "error")) : found;
	}

	boolean following(Map<String, Object> u, Object shopId) {
		return u != null && first("follows", "userId", u.get("userId"), "shopId", shopId) != null;
	}

	boolean favourite(Map<String, Object> u, Object id, long type) {
		return u != null && first("favourites", "userId", u.get("userId"), "ad_id", id, "ad_type", type) != null;
	}

	List<Object> favourites(Map<String, String> p, long type) {
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> f : where("favourites", "userId", uid(p), "ad_type", type)) {
			Map<String, Object> row = type == 2 ? first("vouchers", "coupon_id", f.get("ad_id")) : first("ads", "ad_id", f.get("ad_id"));
			if (row != null) {
				found.add(type == 2 ? voucher(row) : ad(row, user(p)));
			}
		}
		return found;
	}

	Map<String, Object> merchantAds(Map<String, String> p) {
		Map<String, Object> u = user(p);
		long type = n(p.getOrDefault("ad_type", "2"));
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> a : online("ads", "shopId", p.get("shopid"), "ad_type", type)) {
			Map<String, Object> v = ad(a, u);
			v.put("shoucang", favourite(u, a.get("ad_id"), type - 1) ? "error" : "success");
			list.add(v);
		}
		return ok(map("all", List.of(map("qbad", list.size())), "list", list));
	}
}
