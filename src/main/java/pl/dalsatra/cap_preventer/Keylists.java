/*
 * Each constant names a game version whose translation keys ship as the resource
 * `/versions-keys/<version>.keylist`. `get` finds a constant from a dotted version string;
 * `getNew` returns the keys that an earlier version's list lacks. Both lists are loaded on first
 * use and then cached in the constant.
 */
package pl.dalsatra.cap_preventer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public enum Keylists {
    V1_21_1,
    V1_21_4,
    V1_21_5,
    V1_21_6,
    V1_21_7,
    V1_21_8,
    V1_21_10,
    V1_21_11;

    /**
     * For example, "1.21.10" becomes "V1_21_10"; the method returns null when no constant has that
     * name.
     */
    static List<String> get(String version) {
        version = "V".concat(version.replace(".", "_"));
        for (Keylists value : values()) {
            if (value.name().equals(version)) {
                return value.getKeys();
            }
        }

        return null;
    }

    /**
     * The earlier version's keys come from `get(previousVersion)` and are passed in as the keys to
     * leave out.
     */
    static List<String> getNew(String version, String previousVersion) {
        version = "V".concat(version.replace(".", "_"));
        for (Keylists value : values()) {
            if (value.name().equals(version)) {
                return value.getDifferentKeys(get(previousVersion));
            }
        }

        return null;
    }

    private final String path;
    Keylists() {
        // Reverses the name mapping: V1_21_4 gives "1.21.4" and the path
        // "/versions-keys/1.21.4.keylist".
        String versionName = name().substring(1).replace("_", ".");
        this.path = "/versions-keys/" + versionName + ".keylist";
    }

    private List<String> keys;
    public final List<String> getKeys() {
        if (this.keys == null) {
            try (var stream = Keylists.class.getResourceAsStream(this.path)) {
                // Lines are split on CRLF only, and keys starting with `debug.` or `subtitles.`,
                // or ending in `.header` or `.footer`, are dropped; the cached list is
                // unmodifiable.
                this.keys = Arrays.stream(new String(stream.readAllBytes()).split("\r\n"))
                        .filter(line ->
                                !line.startsWith("debug.") &&
                                !line.startsWith("subtitles.") &&
                                !line.endsWith(".header") &&
                                !line.endsWith(".footer")
                        ).toList();
            } catch (IOException e) {
                // Read failures are rethrown unchecked with the constant's name.
                throw new RuntimeException("Failed to load keylist " + this.name(), e);
            }
        }

        return this.keys;
    }

    private List<String> diffs;
    public final List<String> getDifferentKeys(List<String> omit) {
        if (this.diffs == null) {
            // Computed on the first call only; later calls return that cached result whatever
            // `omit` they pass.
            this.diffs = this.getKeys().stream().filter(key -> !omit.contains(key)).toList();
        }

        return this.diffs;
    }
}
