/*
 * Empty interface with no methods, implemented here by FilterChain.
 */
package app.beauty.filter.base;

public interface FilterNode {
}
