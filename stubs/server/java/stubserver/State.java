// Part of the stand-in backend (see ReplacementServer): its state, in memory, seeded from the plain data files
// in stubs/server/data. Tests and the start may change it while the app runs.
package stubserver;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class State {
    /** One table per data file name (without .properties): key → value, in file order. */
    public final Map<String, Map<String, String>> tables = new HashMap<>();
    /** The records of each .json data file (accounts and what belongs to them), by file name without .json. */
    public final Map<String, JSONArray> records = new HashMap<>();
    /** Files served under their path below data/files. */
    public final File files;

    State(File files) { this.files = files; }

    public static State load(File dir) throws IOException {
        State state = new State(new File(dir, "files"));
        for (File f : Objects.requireNonNull(dir.listFiles((d, n) -> n.endsWith(".properties")))) {
            Map<String, String> table = new LinkedHashMap<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) table.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            state.tables.put(f.getName().replace(".properties", ""), table);
        }
        for (File f : Objects.requireNonNull(dir.listFiles((d, n) -> n.endsWith(".json")))) {
            try {
                state.records.put(f.getName().replace(".json", ""), new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                throw new IOException(f + ": " + e.getMessage(), e);
            }
        }
        return state;
    }

    public Map<String, String> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    /** The first record of a .json data file whose field has this value, or null. */
    public synchronized JSONObject find(String file, String field, String value) {
        JSONArray all = records.getOrDefault(file, new JSONArray());
        for (int i = 0; i < all.length(); i++) {
            JSONObject record = all.optJSONObject(i);
            if (record != null && value != null && value.equals(record.optString(field, null))) return record;
        }
        return null;
    }

    /** A .json data file's records as JSON text (for callers outside the server's class loader, such as tests). */
    public synchronized String json(String file) { return records.getOrDefault(file, new JSONArray()).toString(); }

    /** Replaces a .json data file's records with these (a test putting back what it changed). */
    public synchronized void json(String file, String text) throws JSONException { records.put(file, new JSONArray(text)); }
}
