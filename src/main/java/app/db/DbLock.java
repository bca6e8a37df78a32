/*
 * Defines an empty class; DaoHelper keeps one instance in its static lock field.
 */
package app.db;

public class DbLock {
}
