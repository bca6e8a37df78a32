/*
 * Three prop kinds, each carrying a fixed lowercase type string that getType returns.
 */
package app.camera.prop;

public enum PropType {
    GENERAL("decorator"),
    MAGIC("magic"),
    PET("pet");
    
    public final String type;

    PropType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
