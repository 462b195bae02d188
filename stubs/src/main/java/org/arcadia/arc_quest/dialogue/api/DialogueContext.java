// Stand-in for Arc Quest's DialogueContext: named values a dialogue is started with.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueContext {
    /** Nothing here reads the values back (the stand-in's texts fill in no placeholders). */
    public DialogueContext put(String key, Object value) {
        return this;
    }
}
