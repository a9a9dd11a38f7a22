package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Accounts: register, login, token, profile, phone, password, daily sign-in, income, disciples, messages. */
class Accounts extends Services {

	static final long START = 200, PROFILE = 50, INVITE = 50;

	Accounts(Backend b) {
		super(b);
	}

	void add() {
		// Userregiter: loginName (phone), password[, uid: the inviter's userId] -> data "success" (200 weibi; the inviter gets 50 and a disciple) | "error" (number taken)
		b.add("weizhuan.Userregiter", p -> {
			String name = p.getOrDefault("loginName", "");
			if (name.isEmpty() || user(p) != null) {
				return ok("error", "该手机号已注册");
			}
			Map<String, Object> inviter = first("users", "userId", p.get("uid"));
			long id = nextId("users", "userId");
			Map<String, Object> u = insert("users", "userId", id, "loginName", name, "loginPwd", p.getOrDefault("password", ""),
					"token", UUID.randomUUID().toString(), "nickName", null, "userName", null, "userPhoto", "user" + id + ".png",
					"weibi", 0L, "phonestate", 0L, "inviter", inviter == null ? 0L : inviter.get("userId"), "createTime", now(),
					"userAge", "0", "userSex", 0L, "userFollow", "", "userOccupation", 0L, "userCar", 0L, "userEmotion", 0L,
					"userInfoTime", System.currentTimeMillis() / 1000, "perfect", 0L, "regBonus", 0L, "profileBonus", 0L);
			bonus(u);
			rows("notices").forEach(n -> mail(id, 1, n.get("msgContent")));
			mail(id, 2, "欢迎加入，新用户已获赠" + START + "威币");
			if (inviter != null) {
				pay(inviter, INVITE, "invite", id);
				mail(inviter.get("userId"), 2, "新徒弟" + name + "加入了您的门派，奖励" + INVITE + "威币");
			}
			return ok("success", "注册成功");
		});
		// LoginApi, Select_login: loginName, password -> data "success" | "error" (wrong password) | "nouser" (number not registered)
		Backend.Service login = p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("nouser", "该手机号未注册");
			}
			return s(u.get("loginPwd")).equals(p.get("password")) ? ok("success", "登录成功") : ok("error", "密码错误");
		};
		b.add("weizhuan.LoginApi", login);
		b.add("weizhuan.Select_login", login);
		// Save_md5, Rz_phone_Mm: loginName, password (the old one), newPassword -> data "success" | "error" (wrong old password) | "nouser"
		Backend.Service password = p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("nouser", "该手机号未注册");
			}
			if (!s(u.get("loginPwd")).equals(p.get("password"))) {
				return ok("error", "原密码错误");
			}
			u.put("loginPwd", p.getOrDefault("newPassword", ""));
			return ok("success", "密码已修改");
		};
		b.add("weizhuan.Save_md5", password);
		b.add("weizhuan.Rz_phone_Mm", password);
		// Token: loginName -> data {tokens} (one per user) | "error"
		b.add("weizhuan.Token", p -> user(p) == null ? ok("error", "用户不存在") : ok(map("tokens", user(p).get("token"))));
		// Getuid: loginName -> data {userId}
		b.add("weizhuan.Getuid", p -> ok(user(p) == null ? map() : map("userId", user(p).get("userId"))));
		// Select_homepage: loginName -> data {nickName, weibi, userRand, signin ("未签到" | today's 1/2/3), userPhoto, phonestate "0"/"1", My ("以完善" | "0")} | "error" (no such user)
		b.add("weizhuan.Select_homepage", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok("error", "用户不存在");
			}
			Map<String, Object> today = first("signins", "userId", u.get("userId"), "addtime", today());
			return ok(map("nickName", u.get("nickName"), "weibi", u.get("weibi"),
					"userRand", 1 + sum("income", "weibi", "userId", u.get("userId")) / 1000,
					"signin", today == null ? "未签到" : s(today.get("num")), "userPhoto", img(u.get("userPhoto")),
					"phonestate", s(u.get("phonestate")), "My", n(u.get("perfect")) == 1 ? "以完善" : "0"));
		});
		// Get_User_info: loginName -> data {userId, loginName, nickName, userName, userPhoto, weibi, phonestate, createTime, userAge, userSex, userFollow, userOccupation, userCar, userEmotion, userInfoTime (seconds)}
		b.add("weizhuan.Get_User_info", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok(map());
			}
			Map<String, Object> info = map();
			info.putAll(u);
			for (String secret : new String[] {"loginPwd", "token", "regBonus", "profileBonus", "inviter"}) {
				info.remove(secret);
			}
			info.put("userPhoto", img(u.get("userPhoto")));
			return ok(info);
		});
		// Update_nickName: loginName, nickName -> data "1" | "0" (another user has it)
		b.add("weizhuan.Update_nickName", p -> {
			Map<String, Object> other = first("users", "nickName", p.get("nickName")), u = user(p);
			if (u == null || other != null && other != u) {
				return ok("0", "昵称已存在");
			}
			u.put("nickName", p.get("nickName"));
			return ok("1", "昵称已更改");
		});
		// Save_nick: loginName -> data {loginName: the nickname, "error" when none}
		b.add("weizhuan.Save_nick", p -> {
			Map<String, Object> u = user(p);
			return ok(map("loginName", u == null || u.get("nickName") == null ? "error" : u.get("nickName")));
		});
		// Update_weizhuan_num: loginName, userName -> data "1" | "该号已存在"
		b.add("weizhuan.Update_weizhuan_num", p -> {
			Map<String, Object> other = first("users", "userName", p.get("userName")), u = user(p);
			if (u == null || other != null && other != u) {
				return ok("该号已存在");
			}
			u.put("userName", p.get("userName"));
			return ok("1");
		});
		// Perfectdata: loginName, tokens, userAge, userSex, userFollow, userOccupation, userCar, userEmotion, userInfoTime -> data "success" (50 weibi the first time) | "error" (bad token)
		b.add("weizhuan.Perfectdata", p -> {
			Map<String, Object> u = user(p);
			if (!token(u, p)) {
				return ok("error", "token无效");
			}
			u.put("userAge", p.getOrDefault("userAge", "0"));
			u.put("userFollow", p.getOrDefault("userFollow", ""));
			for (String field : new String[] {"userSex", "userOccupation", "userCar", "userEmotion"}) {
				u.put(field, n(p.get(field)));
			}
			u.put("userInfoTime", p.containsKey("userInfoTime") ? n(p.get("userInfoTime")) : System.currentTimeMillis() / 1000);
			u.put("perfect", 1L);
			if (n(u.get("profileBonus")) == 0) {
				u.put("profileBonus", 1L);
				pay(u, PROFILE, "profile", 0L);
			}
			return ok("success", "资料已保存");
		});
		// If_yue: loginName -> data "success" (may edit the profile) | "error" (completed less than a month ago)
		b.add("weizhuan.If_yue", p -> {
			Map<String, Object> u = user(p);
			boolean recent = u != null && n(u.get("perfect")) == 1
					&& System.currentTimeMillis() / 1000 - n(u.get("userInfoTime")) < 30L * 24 * 3600;
			return ok(recent ? "error" : "success");
		});
		// Registration_bonus: loginName, tokens -> data "success" (pays the 200 start weibi) | "error" (paid already, or bad token)
		b.add("weizhuan.Registration_bonus", p -> {
			Map<String, Object> u = user(p);
			if (!token(u, p) || n(u.get("regBonus")) == 1) {
				return ok("error", "已领取过注册奖励");
			}
			bonus(u);
			return ok("success", "注册奖励已发放");
		});
		// Rz_phone_numbe: loginName -> data {iop: "1" phone verified | "0"}
		b.add("weizhuan.Rz_phone_numbe", p -> ok(map("iop", user(p) == null ? "0" : s(user(p).get("phonestate")))));
		// Rz_phone_number: loginName, phone (the account's own number) -> data "success" (phone now verified) | "error"
		b.add("weizhuan.Rz_phone_number", p -> {
			Map<String, Object> u = user(p);
			if (u == null || !s(u.get("loginName")).equals(p.get("phone"))) {
				return ok("error", "手机号与账号不一致");
			}
			u.put("phonestate", 1L);
			return ok("success", "手机已认证");
		});
		// If_phone_num: loginName, phone (the new number) -> data "success" (the account's number is now phone, verified) | "error" (phone registered already)
		b.add("weizhuan.If_phone_num", p -> {
			Map<String, Object> u = user(p);
			String phone = p.getOrDefault("phone", "");
			if (u == null || phone.isEmpty() || first("users", "loginName", phone) != null) {
				return ok("error", "该手机号已注册");
			}
			u.put("loginName", phone);
			u.put("phonestate", 1L);
			return ok("success", "手机号已更换");
		});
		// Insert_user_signin: loginName, tokens (or token) -> data {num: 1/2/3 (paid 10/20/30)} | {num: 4, iop: today's num} | "error" (bad token)
		b.add("weizhuan.Insert_user_signin", p -> {
			Map<String, Object> u = user(p);
			if (!token(u, p)) {
				return ok("error", "token无效");
			}
			List<Map<String, Object>> mine = where("signins", "userId", u.get("userId"));
			Map<String, Object> last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
			if (last != null && today().equals(last.get("addtime"))) {
				return ok(map("num", "4", "iop", s(last.get("num"))), "今天已签到");
			}
			boolean yesterday = last != null && LocalDate.now().minusDays(1).toString().equals(last.get("addtime"));
			long num = yesterday && n(last.get("num")) < 3 ? n(last.get("num")) + 1 : 1;
			insert("signins", "userId", u.get("userId"), "addtime", today(), "num", num);
			pay(u, 10 * num, "signin", 0L);
			return ok(map("num", s(num)), "签到成功");
		});
		// Get_usersignin_datetime: loginName -> data [{addtime: yyyy-MM-dd}] the days signed
		b.add("weizhuan.Get_usersignin_datetime", p -> {
			List<Object> days = new ArrayList<>();
			where("signins", "userId", uid(p)).forEach(r -> days.add(map("addtime", r.get("addtime"))));
			return ok(days);
		});
		// Get_user_signin: loginName -> data {signin: "未签到" | today's num, count: days signed}
		b.add("weizhuan.Get_user_signin", p -> {
			Object uid = uid(p);
			Map<String, Object> today = first("signins", "userId", uid, "addtime", today());
			return ok(map("signin", today == null ? "未签到" : s(today.get("num")), "count", where("signins", "userId", uid).size()));
		});
		// Get_geren_shouru: loginName -> data {uid, wdsr (all income), syts (registered at), rwsr (tasks), ytx (yuan exchanged), stjl (invite bonuses), tdrs (disciples), tdgx (their tenth of task rewards)}
		b.add("weizhuan.Get_geren_shouru", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok(map());
			}
			Object id = u.get("userId");
			return ok(map("uid", id, "wdsr", sum("income", "weibi", "userId", id), "syts", u.get("createTime"),
					"rwsr", sum("income", "weibi", "userId", id, "kind", "task"), "ytx", sum("exchanges", "money", "userId", id),
					"stjl", sum("income", "weibi", "userId", id, "kind", "invite"), "tdrs", where("users", "inviter", id).size(),
					"tdgx", sum("income", "weibi", "userId", id, "kind", "tudi")));
		});
		// GetWode_menpai: loginName -> data {dangtian [{shouru: disciples' bonus today}], renshu, uid, zstudi (disciples), jxtudi (their disciples), tudi [{gongxiang: disciples' bonus}], zxtd [latest 5: {userId, createTime, userPhoto, jl}]}
		b.add("weizhuan.GetWode_menpai", p -> {
			Map<String, Object> u = user(p);
			if (u == null) {
				return ok(map());
			}
			Object id = u.get("userId");
			List<Map<String, Object>> tudi = where("users", "inviter", id);
			long indirect = tudi.stream().mapToLong(t -> where("users", "inviter", t.get("userId")).size()).sum();
			List<Object> latest = new ArrayList<>();
			newestFirst(tudi).stream().limit(5).forEach(t -> latest.add(disciple(id, t)));
			return ok(map("dangtian", List.of(map("shouru", brought(id, null, today()))), "renshu", tudi.size(), "uid", id,
					"zstudi", tudi.size(), "jxtudi", indirect, "tudi", List.of(map("gongxiang", brought(id, null, ""))), "zxtd", latest));
		});
		// GetWode_menpai_num: loginName -> data {qbtd [every disciple: {userId, createTime, userPhoto, jl}]}
		b.add("weizhuan.GetWode_menpai_num", p -> {
			List<Object> all = new ArrayList<>();
			Object id = uid(p);
			newestFirst(where("users", "inviter", id)).forEach(t -> all.add(disciple(id, t)));
			return ok(map("qbtd", all));
		});
		// Getallemail, GetSystememeil (type 1), Getpersionemail (type 2): loginName -> data [{id, msgType, sendUserId, receiveUserId, msgContent, createTime, msgStatus (1 unread, 0 read), magFlag, read_id, msg_id, uid, read_time, is_del}], newest first
		b.add("weizhuan.Getallemail", p -> mails(p, null));
		b.add("weizhuan.GetSystememeil", p -> mails(p, 1L));
		b.add("weizhuan.Getpersionemail", p -> mails(p, 2L));
		// Read_email: id, msgStatus -> data "success" | "error"
		b.add("weizhuan.Read_email", p -> {
			Map<String, Object> m = first("messages", "id", p.get("id"));
			if (m == null) {
				return ok("error");
			}
			m.put("msgStatus", n(p.getOrDefault("msgStatus", "0")));
			m.put("read_time", now());
			return ok("success");
		});
		// Delect_sys_email: read_id (the message id), is_del -> data "success" | "error"
		b.add("weizhuan.Delect_sys_email", p -> {
			Map<String, Object> m = first("messages", "id", p.get("read_id"));
			if (m != null) {
				m.put("is_del", n(p.getOrDefault("is_del", "1")));
			}
			return ok(m == null ? "error" : "success");
		});
	}

	void bonus(Map<String, Object> u) {
		u.put("regBonus", 1L);
		pay(u, START, "register", 0L);
	}

	/** What disciples (one, or all when null) brought a master, on a day (a yyyy-MM-dd prefix; "" for all). */
	long brought(Object master, Object disciple, String day) {
		return where("income", "userId", master).stream()
				.filter(r -> ("invite".equals(r.get("kind")) || "tudi".equals(r.get("kind"))) && s(r.get("time")).startsWith(day))
				.filter(r -> disciple == null || s(r.get("fromId")).equals(s(disciple)))
				.mapToLong(r -> n(r.get("weibi"))).sum();
	}

	Map<String, Object> disciple(Object master, Map<String, Object> t) {
		return map("userId", t.get("userId"), "createTime", t.get("createTime"), "userPhoto", img(t.get("userPhoto")),
				"jl", brought(master, t.get("userId"), ""));
	}

	Map<String, Object> mails(Map<String, String> p, Long type) {
		List<Map<String, Object>> found = where("messages", "receiveUserId", uid(p), "is_del", 0);
		found.removeIf(m -> type != null && n(m.get("msgType")) != type);
		return ok(newestFirst(found));
	}
}
