// Stand-in for Arc Quest's DialogueContext: named values a dialogue is started with.
package org.arcadia.arc_quest.dialogue.api;

import java.util.HashMap;
import java.util.Map;

public class DialogueContext {
    private final Map<String, Object> values = new HashMap<>();

    public DialogueContext put(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
