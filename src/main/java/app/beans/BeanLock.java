/*
 * Empty class whose Class object serves as the monitor guarding getBean's instance cache.
 */
package app.beans;

public final class BeanLock {
}
