// Stand-in for the Lua page engine's (not served) debug log printer: a page's log output, one
// line per print, sent to the Android log.
package app.lua.view.log;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class LogPrinter extends PrintStream {
    public LogPrinter() {
        super(new ByteArrayOutputStream());
    }

    @Override
    public void print(String line) {
        Log.i("LuaLog", String.valueOf(line));
    }
}
