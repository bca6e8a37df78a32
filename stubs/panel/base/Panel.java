// Stand-in for the input-panel library's panel type (panel.base, not served): one page an input
// panel can switch to. No members are called.
package panel.base;

public interface Panel {
}
