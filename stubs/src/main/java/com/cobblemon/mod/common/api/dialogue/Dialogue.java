// Stand-in for Cobblemon's Dialogue: its pages and its speakers by id.
package com.cobblemon.mod.common.api.dialogue;

import java.util.List;
import java.util.Map;

public class Dialogue {
    private final List<DialoguePage> pages;
    private final Map<String, DialogueSpeaker> speakers;

    public Dialogue(List<DialoguePage> pages, Map<String, DialogueSpeaker> speakers) {
        this.pages = pages;
        this.speakers = speakers;
    }

    public List<DialoguePage> getPages() {
        return pages;
    }

    public Map<String, DialogueSpeaker> getSpeakers() {
        return speakers;
    }
}
