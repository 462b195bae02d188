// Stand-in for Cobblemon's ExpressionLike: MoLang that a runtime resolves.
package com.cobblemon.mod.common.api.molang;

import com.bedrockk.molang.runtime.MoLangRuntime;

import java.util.Map;

public interface ExpressionLike {
    Object resolve(MoLangRuntime runtime, Map<String, Object> context);
}
