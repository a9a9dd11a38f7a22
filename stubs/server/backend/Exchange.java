package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Exchange of weibi (100 weibi a yuan) and the user's records: exchanges, tasks, vouchers taken. */
class Exchange extends Services {

	Exchange(Backend b) {
		super(b);
	}

	void add() {
		// Exchange_one: loginName, tix (yuan) -> data {loginName: "未认证" (phone not verified) | "以认证", money: tix*100 | "error" (more than the balance), txsx, wdye: the balance}
		b.add("weizhuan.Exchange_one", p -> {
			Map<String, Object> u = user(p);
			if (u == null || n(u.get("phonestate")) != 1) {
				return ok(map("loginName", "未认证"));
			}
			long need = n(p.get("tix")) * 100, have = n(u.get("weibi"));
			return ok(map("loginName", "以认证", "money", need > have ? "error" : s(need), "txsx", s(have), "wdye", s(have)));
		});
		// Exchange_two: loginName, tokens, type (1 Alipay, 2 WeChat, 3 phone credit, 4 QQ coins), money (yuan), account_number, account_name -> data "success" (money*100 weibi deducted, recorded "审核中") | "error" (bad token, or more than the balance)
		b.add("weizhuan.Exchange_two", p -> {
			Map<String, Object> u = user(p);
			if (!token(u, p)) {
				return ok("error", "token无效");
			}
			long money = n(p.get("money")), weibi = money * 100;
			if (money <= 0 || weibi > n(u.get("weibi"))) {
				return ok("error", "余额不足");
			}
			u.put("weibi", n(u.get("weibi")) - weibi);
			insert("exchanges", "id", nextId("exchanges", "id"), "userId", u.get("userId"), "type", n(p.get("type")), "money", money,
					"weibi", weibi, "account_number", p.get("account_number"), "account_name", p.get("account_name"),
					"add_time", now(), "state", "审核中");
			mail(u.get("userId"), 2, "您兑换" + money + "元的申请已提交，将在1-3个工作日内处理");
			return ok("success", "兑换申请已提交");
		});
		// Select_duihuan: loginName -> data [exchanges, newest first: {id, type, money, weibi, account_number, account_name, add_time, state}]
		b.add("weizhuan.Select_duihuan", p -> ok(newestFirst(where("exchanges", "userId", uid(p)))));
		// Get_Wode_renwu: loginName -> data [task records, newest first: {ad_id, ad_title, ad_type, img_path, ad_weibi (paid; 0 for a share), add_time, kind ("奖励" | "分享")}]
		b.add("weizhuan.Get_Wode_renwu", p -> {
			List<Map<String, Object>> done = new ArrayList<>();
			where("rewards", "userId", uid(p)).forEach(r -> done.add(record(r, r.get("weibi"), "奖励")));
			where("shares", "userId", uid(p)).forEach(r -> done.add(record(r, 0L, "分享")));
			done.removeIf(r -> r.get("ad_title") == null);
			done.sort((x, y) -> s(y.get("add_time")).compareTo(s(x.get("add_time"))));
			return ok(done);
		});
		// GetCoupon_user: loginName -> data [vouchers taken, newest first: voucher (coupon_id, coupon_title, coupon_value, coupon_content, coupon_rule, start_time, end_time, shopName, ...) + discount_code, discount_time, is_use (1 unused)]
		b.add("weizhuan.GetCoupon_user", p -> {
			List<Object> taken = new ArrayList<>();
			for (Map<String, Object> t : newestFirst(where("taken", "userId", uid(p)))) {
				Map<String, Object> c = first("vouchers", "coupon_id", t.get("coupon_id"));
				if (c != null) {
					Map<String, Object> v = voucher(c);
					v.putAll(t);
					taken.add(v);
				}
			}
			return ok(taken);
		});
	}

	Map<String, Object> record(Map<String, Object> r, Object weibi, String kind) {
		Map<String, Object> a = first("ads", "ad_id", r.get("ad_id"));
		return a == null ? map() : map("ad_id", a.get("ad_id"), "ad_title", a.get("ad_title"), "ad_type", a.get("ad_type"),
				"img_path", img(a.get("img_path")), "ad_weibi", weibi, "add_time", r.get("time"), "kind", kind);
	}
}
