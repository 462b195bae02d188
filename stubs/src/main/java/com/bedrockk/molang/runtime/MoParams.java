// Stand-in for MoLang's MoParams: the arguments of a query function call.
package com.bedrockk.molang.runtime;

import java.util.List;

public class MoParams {
    private final List<Object> params;

    public MoParams(List<Object> params) {
        this.params = params;
    }

    public String getString(int index) {
        return String.valueOf(params.get(index));
    }
}
