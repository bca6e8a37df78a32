/*
 * Handles a failed load for a host by changing its flags and views along one of two paths. When
 * hasFlag reports 512 absent or 1024 present, it keeps the host and sets up an error view; when
 * debug is on, it also shows a toast, writes a log line and sends a report. Otherwise it releases
 * the host, removes the LuaView, destroys the engine and clears bit 512. An errorType of 1 labels
 * the message a compile error, and any other value labels it a run error.
 */
package app.lua.view;

import android.widget.FrameLayout;

import com.talvetra.mls.fun.globals.LuaView;

import java.io.PrintStream;

import app.lua.view.common.widget.ErrorView;
import app.lua.view.handler.WebBridgeHandler;
import app.lua.view.log.LogLevel;
import app.lua.view.log.LogPrinter;
import app.platform.core.debug.report.Reporter;
import app.text.StringUtils2;

public class LoadErrorTask implements Runnable {
    public final LuaViewHost host;
    public final int errorType;
    public final String message;

    public LoadErrorTask(LuaViewHost host, int errorType, String message) {
        this.host = host;
        this.errorType = errorType;
        this.message = message;
    }

    @Override
    public void run() {
        // Sets bit 32 and marks the host busy before either path runs, so both paths leave these
        // set.
        this.host.flags |= 32;
        this.host.setBusy(true);
        if (!LuaViewHost.hasFlag(this.host, (short) 512) || LuaViewHost.hasFlag(this.host, (short) 1024)) {
            // When 1024 is present, the host is released and 512 is set, yet this path still goes
            // on to show the error view.
            if (LuaViewHost.hasFlag(this.host, (short) 1024)) {
                LuaViewHost.release(this.host);
                LuaViewHost.setFlag(this.host, (short) 512);
            }
            if (StorageErrorListener.debug) {
                String toString;
                PrintStream printStream;
                LogPrinter logPrinter;
                if (this.errorType == 1) {
                    StringBuilder builder = StringUtils2.builder("编译");
                    // Falls back to an unknown-package label when no bundle is attached, so
                    // getVersion is never called on null.
                    builder.append(this.host.bundle != null ? this.host.bundle.getVersion() + "版本包" : "未知包");
                    builder.append("出错：");
                    builder.append(this.message);
                    toString = builder.toString();
                } else {
                    StringBuilder builder2 = StringUtils2.builder("运行");
                    builder2.append(this.host.bundle != null ? this.host.bundle.getVersion() + "版本包" : "未知包");
                    builder2.append("出错：");
                    builder2.append(this.message);
                    toString = builder2.toString();
                }
                WebBridgeHandler.toast.show(toString, 1);
                printStream = this.host.log;
                if (printStream != null) {
                    logPrinter = (LogPrinter) printStream;
                    logPrinter.print(LogLevel.ERROR.getErrorPrefix() + toString);
                }
                Reporter.report(toString);
            }
            // The error title and reload prompt are set only when ensureError(true) returns true
            // and the view exists. Every branch here returns, so the teardown below never runs on
            // this path.
            if (this.host.ensureError(true)) {
                ErrorView errorView = this.host.errorView;
                if (errorView != null) {
                    errorView.setTitle("打开页面失败");
                    this.host.errorView.setAction("点击重新加载");
                    return;
                }
                return;
            }
            return;
        }
        LuaViewHost.release(this.host);
        // On this path only compile errors are written, and only to the log, with no toast or
        // report.
        if (StorageErrorListener.debug && this.errorType == 1) {
            PrintStream printStream2 = this.host.log;
            if (printStream2 != null) {
                StringBuilder builder3 = StringUtils2.builder("编译");
                builder3.append(this.host.bundle != null ? this.host.bundle.getVersion() + "版本包" : "未知包");
                builder3.append("出错：");
                builder3.append(this.message);
                LogPrinter logPrinter2 = (LogPrinter) printStream2;
                logPrinter2.print(builder3.toString());
            }
        }
        LuaViewHost luaViewHost = this.host;
        LuaView luaView = luaViewHost.luaView;
        if (luaView != null) {
            FrameLayout frameLayout = luaViewHost.frame;
            if (frameLayout != null) {
                frameLayout.removeView(luaView);
            } else {
                luaViewHost.parent.removeView(luaView);
            }
            this.host.luaView = null;
        }
        this.host.engine.destroy();
        this.host.engine = null;
        this.host.luaView = null;
        this.host.extra = null;
        LuaViewHost luaViewHost2 = this.host;
        // -513 is ~512, so this clears bit 512 and keeps every other flag; for example, 0x2A0
        // becomes 0x0A0.
        luaViewHost2.flags &= -513;
    }
}
