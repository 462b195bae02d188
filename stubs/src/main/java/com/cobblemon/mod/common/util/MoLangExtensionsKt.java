// Stand-in for Cobblemon's MoLang extensions: reads one query call, such as q.name('text') or query.name(1).
package com.cobblemon.mod.common.util;

import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.api.molang.ExpressionLike;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MoLangExtensionsKt {
    private static final Pattern CALL = Pattern.compile("\\s*(?:q|query)\\.(\\w+)\\s*(?:\\((.*)\\))?\\s*;?\\s*");
    private static final Pattern ARG = Pattern.compile("\\s*(?:'([^']*)'|(-?[0-9.]+))\\s*(?:,|$)");

    private MoLangExtensionsKt() {
    }

    public static ExpressionLike asExpressionLike(String expression) {
        Matcher call = CALL.matcher(expression);
        if (!call.matches()) throw new IllegalArgumentException("Not a query call: " + expression);
        String name = call.group(1);
        List<Object> args = new ArrayList<>();
        String argText = call.group(2) == null ? "" : call.group(2).trim();
        Matcher arg = ARG.matcher(argText);
        int end = 0;
        while (end < argText.length() && arg.find(end) && arg.start() == end) {
            args.add(arg.group(1) != null ? arg.group(1) : (Object) Double.parseDouble(arg.group(2)));
            end = arg.end();
        }
        if (end < argText.length()) throw new IllegalArgumentException("Bad arguments: " + expression);
        return (runtime, context) -> {
            Function<MoParams, Object> function = runtime.getEnvironment().query.getFunctions().get(name);
            if (function == null) throw new IllegalStateException("Unknown query function " + name);
            return function.apply(new MoParams(args));
        };
    }
}
