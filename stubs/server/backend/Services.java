package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The services the app calls, by domain (Accounts, Tasks, Exchange, Publish), and what they share:
 * table access, payments into the income ledger, messages, images and the rows' answer forms.
 * Tables: users, shops (merchants), cats, ads (ad_type 1 watch-ad with q_content and answers, 2 share), vouchers,
 * rewards, shares, taken (vouchers taken), follows, favourites (ad_type 0 watch-ad, 1 share, 2 voucher), exchanges,
 * signins, income, notices (sent to each new user), messages.
 */
class Services {

	final Backend b;

	Services(Backend b) {
		this.b = b;
	}

	static void register(Backend b) {
		Services s = new Services(b);
		s.rows("ads").forEach(a -> a.putAll(s.fill(Publish.AD, a)));
		s.rows("vouchers").forEach(v -> v.putAll(s.fill(Publish.VOUCHER, v)));
		new Accounts(b).add();
		new Tasks(b).add();
		new Exchange(b).add();
		new Publish(b).add();
	}

	/** The defaults, with add_time now, overlaid by the given fields. */
	Map<String, Object> fill(Object[] defaults, Map<String, Object> fields) {
		Map<String, Object> row = map(defaults);
		row.put("add_time", now());
		row.putAll(fields);
		return row;
	}

	List<Map<String, Object>> rows(String table) {
		return b.tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** The rows whose fields equal the values (compared as text), from pairs field, value. */
	List<Map<String, Object>> where(String table, Object... pairs) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows(table)) {
			boolean match = true;
			for (int i = 0; i < pairs.length; i += 2) {
				match &= s(row.get((String) pairs[i])).equals(s(pairs[i + 1]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	Map<String, Object> first(String table, Object... pairs) {
		List<Map<String, Object>> found = where(table, pairs);
		return found.isEmpty() ? null : found.get(0);
	}

	Map<String, Object> insert(String table, Object... pairs) {
		Map<String, Object> row = map(pairs);
		rows(table).add(row);
		return row;
	}

	long nextId(String table, String key) {
		return rows(table).stream().mapToLong(r -> n(r.get(key))).max().orElse(0) + 1;
	}

	long sum(String table, String field, Object... pairs) {
		return where(table, pairs).stream().mapToLong(r -> n(r.get(field))).sum();
	}

	/** The user the form's loginName names, or null. */
	Map<String, Object> user(Map<String, String> p) {
		return first("users", "loginName", p.get("loginName"));
	}

	Object uid(Map<String, String> p) {
		return user(p) == null ? null : user(p).get("userId");
	}

	/** Whether the form carries the user's token (under tokens or token). */
	boolean token(Map<String, Object> u, Map<String, String> p) {
		return u != null && s(u.get("token")).equals(p.getOrDefault("tokens", p.get("token")));
	}

	/** Pays weibi to a user and writes it in the income ledger (kinds register, profile, signin, task, invite, tudi). */
	void pay(Map<String, Object> u, long weibi, String kind, Object fromId) {
		u.put("weibi", n(u.get("weibi")) + weibi);
		insert("income", "userId", u.get("userId"), "kind", kind, "weibi", weibi, "fromId", fromId, "time", now());
	}

	/** Sends a message: type 1 system, 2 personal; msgStatus 1 unread, 0 read. */
	void mail(Object userId, long type, Object text) {
		long id = nextId("messages", "id");
		insert("messages", "id", id, "msgType", type, "sendUserId", 0L, "receiveUserId", userId, "msgContent", text,
				"createTime", now(), "msgStatus", 1L, "magFlag", 0L, "read_id", id, "msg_id", id, "uid", userId,
				"read_time", "", "is_del", 0L);
	}

	/** The merchant record of a shop id; the user's own merchant record, made when create is set. */
	Map<String, Object> shop(Object shopId) {
		return first("shops", "shopId", shopId);
	}

	Map<String, Object> shopOf(Map<String, Object> u, boolean create) {
		Map<String, Object> shop = first("shops", "userId", u.get("userId"));
		if (shop == null && create) {
			long id = nextId("shops", "shopId");
			Object name = u.get("nickName") != null ? u.get("nickName") : u.get("loginName");
			shop = insert("shops", "shopId", id, "userId", u.get("userId"), "shopName", name, "shopImg", "shop" + id + ".png",
					"shopIntroduce", "", "shopAddress", "", "shopTel", u.get("loginName"), "shopPeople", name, "catId", 0L);
		}
		return shop;
	}

	/** The category name of an id, "error" when there is none. */
	String cat(Object catId) {
		Map<String, Object> cat = first("cats", "catId", catId);
		return cat == null ? "error" : s(cat.get("catName"));
	}

	long catId(String name) {
		Map<String, Object> cat = first("cats", "catName", name);
		return cat == null ? 0 : n(cat.get("catId"));
	}

	String img(Object name) {
		return b.base + "img/" + name;
	}

	/** Stores an uploaded Base64 image and returns its name; a URL of this server gives its name; else old. */
	String upload(String data, String old) {
		if (data == null || data.isEmpty()) {
			return old;
		}
		if (data.startsWith(b.base + "img/")) {
			return data.substring((b.base + "img/").length());
		}
		try {
			byte[] bytes = Base64.getMimeDecoder().decode(data);
			String name = "up" + (b.images.size() + 1) + ".png";
			b.images.put(name, bytes);
			return name;
		} catch (IllegalArgumentException e) {
			return old;
		}
	}

	/** An ad's answer form: its fields, image URLs and merchant, and REP "error" once the user was rewarded for or shared it. */
	Map<String, Object> ad(Map<String, Object> a, Map<String, Object> u) {
		Map<String, Object> v = new LinkedHashMap<>(a);
		v.remove("answers");
		v.remove("photos");
		v.put("img_path", img(a.get("img_path")));
		v.put("ad_photo_num", ((List<?>) a.get("photos")).size());
		v.put("catName", cat(a.get("catId1")));
		v.put("collectNum", where("favourites", "ad_id", a.get("ad_id"), "ad_type", n(a.get("ad_type")) - 1).size());
		v.putAll(shopFields(a.get("shopId")));
		Object uid = u == null ? null : u.get("userId");
		boolean done = first("rewards", "userId", uid, "ad_id", a.get("ad_id")) != null
				|| first("shares", "userId", uid, "ad_id", a.get("ad_id")) != null;
		v.put("REP", done ? "error" : "success");
		return v;
	}

	/** A voucher's answer form: its fields, merchant, taken (sendNums) and left (sys). */
	Map<String, Object> voucher(Map<String, Object> c) {
		Map<String, Object> v = new LinkedHashMap<>(c);
		long taken = where("taken", "coupon_id", c.get("coupon_id")).size();
		v.putAll(shopFields(c.get("shopId")));
		v.putAll(map("shopid", c.get("shopId"), "catName", cat(c.get("catId1")), "sendNums", taken, "sendNum", taken,
				"sys", n(c.get("nums")) - taken, "dh", n(c.get("nums")) - taken));
		return v;
	}

	Map<String, Object> shopFields(Object shopId) {
		Map<String, Object> shop = shop(shopId);
		return map("shopName", shop.get("shopName"), "shopImg", img(shop.get("shopImg")),
				"shopIntroduce", shop.get("shopIntroduce"));
	}

	/** The online rows (is_audit 1, status 1) of ads or vouchers, with more field, value pairs. */
	List<Map<String, Object>> online(String table, Object... pairs) {
		List<Map<String, Object>> found = where(table, pairs);
		found.removeIf(r -> n(r.get("is_audit")) != 1 || n(r.get("status")) != 1);
		return found;
	}

	/** The row after this one in the list, going round; the first one when it is not there. */
	static Map<String, Object> after(List<Map<String, Object>> list, Map<String, Object> row) {
		return list.isEmpty() ? row : list.get((list.indexOf(row) + 1) % list.size());
	}

	/** The rows from index first on, at most last of them. */
	static <T> List<T> page(List<T> rows, Map<String, String> p) {
		int first = (int) Math.min(rows.size(), Math.max(0, n(p.getOrDefault("first", "0"))));
		long count = n(p.getOrDefault("last", String.valueOf(rows.size())));
		return new ArrayList<>(rows.subList(first, (int) Math.min(rows.size(), first + Math.max(0, count))));
	}

	static <T> List<T> newestFirst(List<T> rows) {
		List<T> copy = new ArrayList<>(rows);
		Collections.reverse(copy);
		return copy;
	}

	static long n(Object value) {
		try {
			return value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(s(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String s(Object value) {
		return String.valueOf(value);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	static Map<String, Object> ok(Object data) {
		return Backend.answer(200, data, "");
	}

	static Map<String, Object> ok(Object data, String msg) {
		return Backend.answer(200, data, msg);
	}
}
