// Stand-in for MoLang's environment: the query struct of a runtime.
package com.bedrockk.molang.runtime;

import com.bedrockk.molang.runtime.struct.QueryStruct;

public class MoLangEnvironment {
    public QueryStruct query = new QueryStruct();
}
