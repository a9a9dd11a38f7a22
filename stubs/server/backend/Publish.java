package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Merchants and what they publish: ads and vouchers, is_audit 0 in review, 1 online, 2 rejected, 3 offline. */
class Publish extends Services {

	static final Object[] AD = {"sendNums", 0L, "pageView", 0L, "shareNum", 0L, "is_audit", 1L, "audit_reason", "", "status", 1L,
			"stick", 0L, "applyDown", 0L, "applyDown_reason", "", "q_content", "", "answers", List.of(), "photos", List.of()};
	static final Object[] VOUCHER = {"pageView", 0L, "shareNum", 0L, "is_audit", 1L, "audit_reason", "", "status", 1L, "stick", 0L};

	Publish(Backend b) {
		super(b);
	}

	void add() {
		// Shibushi_shop: loginName, shopType[, shopName, shopCoName, shopPeople, shopTel, shopAddress, shopIntroduce: the merchant forms, saved with shopType "1"] -> msg "不是商家" | "是商家" (data {shopId}) | data "success" (form saved)
		b.add("weizhuan.Shibushi_shop", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("error", "用户不存在");
			}
			if ("1".equals(p.get("shopType")) && p.containsKey("shopName")) {
				Map<String, Object> shop = shopOf(u, true);
				for (String field : List.of("shopName", "shopCoName", "shopPeople", "shopTel", "shopAddress", "shopIntroduce")) {
					if (p.containsKey(field)) {
						shop.put(field, p.get(field));
					}
				}
				return ok("success", "商家资料已保存");
			}
			Map<String, Object> shop = shopOf(u, false);
			return shop == null ? ok("error", "不是商家") : ok(map("shopId", shop.get("shopId")), "是商家");
		});
		// Add_advertising_problem: loginName, ad_title, catname, ad_total_weibi, ad_weibi, ad_content, img_path (Base64), q_content, q_content1..4, is_correct1..4 -> data {ad_id} (a watch-ad in review) | "error"
		b.add("weizhuan.Add_advertising_problem", p -> publish(p, 1));
		// Add_advertising_share: loginName, ad_title, catname, ad_total_weibi, ad_weibi, ad_content, img_path (Base64) -> data {ad_id} (a share ad in review) | "error"
		b.add("weizhuan.Add_advertising_share", p -> publish(p, 2));
		// Add_advertising_Vouchers: loginName, coupon_title, catname, nums, coupon_value, start_time, end_time, coupon_content, coupon_rule -> data {coupon_id} (in review) | "error"
		b.add("weizhuan.Add_advertising_Vouchers", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("error", "用户不存在");
			}
			long id = nextId("vouchers", "coupon_id");
			Map<String, Object> c = fill(VOUCHER, map("coupon_id", id, "shopId", shopOf(u, true).get("shopId"), "is_audit", 0L,
					"catId1", catId(p.get("catname")), "nums", n(p.get("nums")), "coupon_value", n(p.get("coupon_value"))));
			for (String field : new String[] {"coupon_title", "start_time", "end_time", "coupon_content", "coupon_rule"}) {
				c.put(field, p.getOrDefault(field, ""));
			}
			rows("vouchers").add(c);
			mail(u.get("userId"), 2, "您发布的代金券《" + c.get("coupon_title") + "》已提交，正在审核");
			return ok(map("coupon_id", id), "发布成功，等待审核");
		});
		// GetWode_kgg: loginName, ad_type -> data [the user's ads of that kind, every state: ad + ad_Id, ad_total_weibi, shopId, add_time, audit_reason, applyDown, applyDown_reason, pageView, shareNum]
		b.add("weizhuan.GetWode_kgg", p -> {
			List<Object> mine = new ArrayList<>();
			for (Map<String, Object> a : where("ads", "shopId", shopId(p), "ad_type", p.get("ad_type"))) {
				Map<String, Object> v = ad(a, null);
				v.put("ad_Id", a.get("ad_id"));
				mine.add(v);
			}
			return ok(newestFirst(mine));
		});
		// GetWode_djq: loginName -> data [the user's published vouchers, every state: voucher + sendNum (taken), audit_reason]
		b.add("weizhuan.GetWode_djq", p -> {
			List<Object> mine = new ArrayList<>();
			where("vouchers", "shopId", shopId(p)).forEach(c -> mine.add(voucher(c)));
			return ok(newestFirst(mine));
		});
		// My_release_details: ad_id -> data {content [ad + add_time, ad_total_weibi, is_audit, audit_reason], wenti [{q_content}], daan [{q_content, is_correct}]}
		b.add("weizhuan.My_release_details", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_id"));
			return a == null ? ok(map()) : ok(map("content", List.of(ad(a, null)), "wenti", List.of(map("q_content", a.get("q_content"))), "daan", a.get("answers")));
		});
		// My_voucher_details: coupon_id -> data {content [voucher + add_time, nums, sendNums (taken), dh (left), audit_reason], lqs [{lqs: taken}], duihuan [{loginName, userName, discount_time, discount_code, is_use (1 unused)}]}
		b.add("weizhuan.My_voucher_details", p -> {
			Map<String, Object> c = first("vouchers", "coupon_id", p.get("coupon_id"));
			if (c == null) {
				return ok(map());
			}
			List<Object> takers = new ArrayList<>();
			for (Map<String, Object> t : where("taken", "coupon_id", c.get("coupon_id"))) {
				Map<String, Object> u = first("users", "userId", t.get("userId"));
				takers.add(map("loginName", u.get("loginName"), "userName", u.get("nickName") != null ? u.get("nickName") : u.get("loginName"),
						"discount_time", t.get("discount_time"), "discount_code", t.get("discount_code"), "is_use", t.get("is_use")));
			}
			return ok(map("content", List.of(voucher(c)), "lqs", List.of(map("lqs", takers.size())), "duihuan", takers));
		});
		// My_promotion: loginName, ad_id -> data {extension [{ad_title, ad_weibi, img_path, weibi: the user's balance}]}
		b.add("weizhuan.My_promotion", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_id")), u = user(p);
			if (a == null || u == null) {
				return ok(map());
			}
			return ok(map("extension", List.of(map("ad_title", a.get("ad_title"), "ad_weibi", a.get("ad_weibi"),
					"img_path", img(a.get("img_path")), "weibi", u.get("weibi")))));
		});
		// My_ad_save_default: ad_id -> data {content [ad + catName, ad_total_weibi]} what the edit form starts from
		b.add("weizhuan.My_ad_save_default", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_id"));
			return ok(a == null ? map() : map("content", List.of(ad(a, null))));
		});
		// My_ad_save: ad_id, loginName, ad_title, catname, ad_total_weibi, ad_weibi, ad_content[, img_path (Base64), q_content, q_content1..4, is_correct1..4] -> data "success" (back in review) | "error" (not the user's ad)
		b.add("weizhuan.My_ad_save", p -> {
			Map<String, Object> a = first("ads", "ad_id", p.get("ad_id"));
			if (a == null || !s(a.get("shopId")).equals(s(shopId(p)))) {
				return ok("error", "广告不存在");
			}
			edit(a, p);
			a.put("is_audit", 0L);
			return ok("success", "已保存，等待审核");
		});
		// My_ad_delete: ad_id -> data "success" | "error" (no such ad); Delete_djq: coupon_id -> data "success"
		b.add("weizhuan.My_ad_delete", p -> ok(rows("ads").removeAll(where("ads", "ad_id", p.get("ad_id"))) ? "success" : "error"));
		b.add("weizhuan.Delete_djq", p -> {
			rows("vouchers").removeAll(where("vouchers", "coupon_id", p.get("coupon_id")));
			return ok("success");
		});
	}

	Object shopId(Map<String, String> p) {
		Map<String, Object> u = user(p), shop = u == null ? null : shopOf(u, false);
		return shop == null ? null : shop.get("shopId");
	}

	Map<String, Object> publish(Map<String, String> p, long type) {
		Map<String, Object> u = user(p);
		if (u == null) {
			return ok("error", "用户不存在");
		}
		long id = nextId("ads", "ad_id");
		Map<String, Object> a = fill(AD, map("ad_id", id, "shopId", shopOf(u, true).get("shopId"), "ad_type", type, "is_audit", 0L));
		edit(a, p);
		rows("ads").add(a);
		mail(u.get("userId"), 2, "您发布的广告《" + a.get("ad_title") + "》已提交，正在审核");
		return ok(map("ad_id", id), "发布成功，等待审核");
	}

	/** Sets an ad's fields from the form; its question and answers when the form has them. */
	void edit(Map<String, Object> a, Map<String, String> p) {
		a.put("ad_title", p.getOrDefault("ad_title", ""));
		a.put("ad_content", p.getOrDefault("ad_content", ""));
		a.put("catId1", catId(p.get("catname")));
		a.put("ad_total_weibi", n(p.get("ad_total_weibi")));
		a.put("ad_weibi", n(p.get("ad_weibi")));
		String picture = upload(p.get("img_path"), (String) a.get("img_path"));
		a.put("img_path", picture);
		a.put("photos", picture == null ? List.of() : List.of(picture));
		if (p.containsKey("q_content")) {
			List<Object> answers = new ArrayList<>();
			for (int i = 1; i <= 4; i++) {
				answers.add(map("q_content", p.getOrDefault("q_content" + i, ""), "is_correct", p.getOrDefault("is_correct" + i, "0")));
			}
			a.put("q_content", p.get("q_content"));
			a.put("answers", answers);
		}
	}
}
