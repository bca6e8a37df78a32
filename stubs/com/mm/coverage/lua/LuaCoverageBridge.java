// Stand-in for the Lua code-coverage SDK (com.mm.coverage): the folder where the Lua pages' coverage
// records are kept (files/lua_coverage, made on first use).
package com.mm.coverage.lua;

import app.common.context.AppContextHolder;

import java.io.File;

public class LuaCoverageBridge {
    public String getCoveragePath() {
        File dir = new File(AppContextHolder.context.getFilesDir(), "lua_coverage");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
