// Stand-in for the Lua code-coverage SDK (com.mm.coverage): stores one coverage record that a Lua
// page hands over, as a JSON file in LuaCoverageBridge's folder.
package com.mm.coverage.lua;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class UDSaveLuaData {
    public void saveCoverageData(Map data) {
        if (data == null) {
            return;
        }
        File file = new File(new LuaCoverageBridge().getCoveragePath(), "coverage_" + System.currentTimeMillis() + ".json");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(new JSONObject(data).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
