/*
 * Immutable value object carrying two flags, force and show; equality, hashing and the text form
 * all derive from both fields, so two events with the same flags compare equal and hash alike.
 */
package app.lua.event;

public final class LuaLoadingEvent {
    public final boolean force;
    public final boolean show;

    public LuaLoadingEvent(
        boolean force,
        boolean show
    ) {
        this.force = force;
        this.show = show;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof app.lua.event.LuaLoadingEvent)) return false;
        app.lua.event.LuaLoadingEvent other = (app.lua.event.LuaLoadingEvent)obj;
        if (this.force != other.force) return false;
        if (this.show != other.show) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: force=true, show=false gives 1*31+0 = 31, while force=false, show=true gives
        // 0*31+1 = 1.
        int result = this.force ? 1 : 0;
        result = result * 31 + (this.show ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LuaLoadingEvent(" + 
        "force=" + this.force + ", " + 
        "show=" + this.show + ')';
    }
}
