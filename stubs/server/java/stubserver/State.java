// Part of the stand-in backend (see ReplacementServer): its state, in memory, seeded from the plain data files
// in stubs/server/data. Tests and the start may change it while the app runs.
package stubserver;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class State {
    /** One table per data file name (without .properties): key → value, in file order. */
    public final Map<String, Map<String, String>> tables = new HashMap<>();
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
        return state;
    }

    public Map<String, String> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }
}
