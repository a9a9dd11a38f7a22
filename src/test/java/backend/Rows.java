package backend;

import java.util.Map;

/** Test set-up: sets a field of the rows whose key field has the value, in the server's state. */
public class Rows {

	public static void set(Backend b, String table, String key, Object value, String field, Object to) {
		synchronized (b) {
			for (Map<String, Object> row : b.tables.get(table)) {
				if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
					row.put(field, to);
				}
			}
		}
	}
}
