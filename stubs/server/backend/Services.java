package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The services the app calls, each answering from the backend's state. */
class Services {

	static void register(Backend b) {
		b.add("weizhuan.All_renwu", p -> {
			List<Map<String, Object>> tasks = new ArrayList<>();
			for (Map<String, Object> ad : b.tables.get("ads")) {
				if (num(ad.get("ad_type")) == 1 || num(ad.get("ad_type")) == 2) {
					tasks.add(task(b, ad, p.get("loginName")));
				}
			}
			return ok(page(tasks, p));
		});
	}

	static Map<String, Object> task(Backend b, Map<String, Object> ad, String loginName) {
		Map<String, Object> task = new LinkedHashMap<>(ad);
		task.put("img_path", b.base + "img/" + ad.get("img_path"));
		task.put("REP", "success");
		return task;
	}

	/** The rows from index first on, at most last of them. */
	static <T> List<T> page(List<T> rows, Map<String, String> p) {
		int first = Math.min(rows.size(), Math.max(0, (int) num(p.getOrDefault("first", "0"))));
		int count = (int) num(p.getOrDefault("last", String.valueOf(rows.size())));
		return new ArrayList<>(rows.subList(first, Math.min(rows.size(), first + Math.max(0, count))));
	}

	static double num(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
	}

	static Map<String, Object> ok(Object data) {
		return Backend.answer(200, data, "");
	}
}
