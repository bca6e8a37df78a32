/*
 * Mutable holder for a double, with optional integer bounds that stay null until they are set.
 */
package app.view.widget;

public class ValueHolder {
    public double value;
    public Integer minValue = null;
    public Integer maxValue = null;

    public ValueHolder(double value) {
        this.value = value;
    }
}
