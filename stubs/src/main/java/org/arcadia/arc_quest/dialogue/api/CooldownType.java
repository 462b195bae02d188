// Stand-in for Arc Quest's CooldownType: how a choice's cooldown is counted.
package org.arcadia.arc_quest.dialogue.api;

public enum CooldownType {
    NONE
}
