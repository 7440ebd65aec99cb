/*
 * Holds a fixed lookup from seven version strings to paired version strings, each equal or
 * earlier; the enum has no constants.
 */
package pl.dalsatra.cap_preventer;

import java.util.HashMap;

public enum Versions {
    ;

    public static final HashMap<String, String> map = new HashMap<>() {{
       put("1.21.1", "1.21.1");
       put("1.21.4", "1.21.4");
       put("1.21.6", "1.21.5");
       put("1.21.7", "1.21.6");
       put("1.21.8", "1.21.7");
       put("1.21.10", "1.21.8");
       put("1.21.11", "1.21.10");
    }};
}
