// Stand-in for Cobblemon's MoLang extensions: reads one query call, such as q.name('text') or query.name(1).
package com.cobblemon.mod.common.util;

import com.bedrockk.molang.runtime.MoParams;
import com.cobblemon.mod.common.api.molang.ExpressionLike;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike Cobblemon, which parses any MoLang, asExpressionLike accepts only one q. or query. call
 * with quoted-string or numeric arguments and throws on anything else.
 */
public final class MoLangExtensionsKt {
    private static final Pattern CALL = Pattern.compile("\\s*(?:q|query)\\.(\\w+)\\s*(?:\\((.*)\\))?\\s*;?\\s*");

    private MoLangExtensionsKt() {
    }

    /** Arguments are 'strings' or numbers, split at commas. */
    public static ExpressionLike asExpressionLike(String expression) {
        Matcher call = CALL.matcher(expression);
        if (!call.matches()) throw new IllegalArgumentException("Not a query call: " + expression);
        String name = call.group(1);
        List<Object> args = new ArrayList<>();
        if (call.group(2) != null && !call.group(2).isBlank()) {
            for (String arg : call.group(2).split(",")) {
                arg = arg.trim();
                args.add(arg.startsWith("'") && arg.endsWith("'") && arg.length() > 1 ? arg.substring(1, arg.length() - 1) : (Object) Double.parseDouble(arg));
            }
        }
        return (runtime, context) -> {
            Function<MoParams, Object> function = runtime.getEnvironment().query.getFunctions().get(name);
            if (function == null) throw new IllegalStateException("Unknown query function " + name);
            return function.apply(new MoParams(args));
        };
    }
}
