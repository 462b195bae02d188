// Stand-in for MoLang's QueryStruct: the query functions by name.
package com.bedrockk.molang.runtime.struct;

import com.bedrockk.molang.runtime.MoParams;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class QueryStruct {
    private final Map<String, Function<MoParams, Object>> functions = new HashMap<>();

    public Map<String, Function<MoParams, Object>> getFunctions() {
        return functions;
    }
}
