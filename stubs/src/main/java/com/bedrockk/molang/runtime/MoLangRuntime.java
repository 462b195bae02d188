// Stand-in for MoLang's runtime: its environment.
package com.bedrockk.molang.runtime;

public class MoLangRuntime {
    private final MoLangEnvironment environment = new MoLangEnvironment();

    public MoLangEnvironment getEnvironment() {
        return environment;
    }
}
