// Stand-in for Cobblemon's MoLangFunctions: adds named functions to a query struct.
package com.cobblemon.mod.common.api.molang;

import com.bedrockk.molang.runtime.MoParams;
import com.bedrockk.molang.runtime.struct.QueryStruct;

import java.util.Map;
import java.util.function.Function;

public final class MoLangFunctions {
    public static final MoLangFunctions INSTANCE = new MoLangFunctions();

    private MoLangFunctions() {
    }

    public QueryStruct addFunctions(QueryStruct struct, Map<String, Function<MoParams, Object>> functions) {
        struct.getFunctions().putAll(functions);
        return struct;
    }
}
