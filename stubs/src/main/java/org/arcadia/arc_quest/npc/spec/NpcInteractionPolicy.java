// Stand-in for Arc Quest's NpcInteractionPolicy: how a dialogue shares its NPC with other players.
package org.arcadia.arc_quest.npc.spec;

public enum NpcInteractionPolicy {
    PARALLEL_PRIVATE
}
