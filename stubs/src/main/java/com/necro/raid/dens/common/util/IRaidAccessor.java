// Stand-in for Cobblemon Raid Dens' IRaidAccessor: the raid a raid boss entity belongs to.
package com.necro.raid.dens.common.util;

import java.util.UUID;

public interface IRaidAccessor {
    UUID crd_getRaidId();
}
