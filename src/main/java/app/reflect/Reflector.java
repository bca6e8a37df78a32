/*
 * Wraps a class and a target object so methods can be looked up by name from argument values,
 * invoked reflectively and chained on the returned wrapper. call derives parameter classes from
 * the arguments and tries an exact public lookup first. If that fails it tries exact declared
 * lookups up the superclass chain, and then findMethod, which accepts any method whose parameters
 * can take the arguments after boxing. invokeMethod opens non-public methods and wraps the result,
 * or the receiver for void methods. Reflection errors surface as ReflectException.
 */
package app.reflect;

import app.common2.AppUtilsKt;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Optional;

public class Reflector {

	/**
	 * Class whose methods are searched; it can differ from the runtime class of target.
	 */
	public final Class<?> type;

	public final Object target;

	/**
	 * Uses the Class object itself as target, so calls through this wrapper reach static methods
	 * of type.
	 */
	public Reflector(Class<?> type) {
		this.type = type;
		this.target = type;
	}

	public Reflector(Class<?> type, Object target) {
		this.type = type;
		this.target = target;
	}

	@Deprecated
	public static Reflector forName(String name) {
		Class<?> clazz;
		try {
			clazz = Class.forName(name);
		} catch (Exception e) {
			throw new ReflectException(e);
		}
		return new Reflector(clazz);
	}

	/**
	 * Access is forced only when the method or its declaring class is not public and the method is
	 * not already accessible.
	 */
	public static Reflector invokeMethod(Method method, Object self, Object... args) {
		try {
			if (method != null) {
				if ((!Modifier.isPublic(method.getModifiers()) || !Modifier.isPublic(method.getDeclaringClass().getModifiers()))
						&& !method.isAccessible()) {
					method.setAccessible(true);
				}
			}
			// Void methods wrap self instead of a result, so a chain of calls keeps working on the
			// same receiver.
			if (method.getReturnType() == void.class) {
				method.invoke(self, args);
				return wrap(self);
			} else {
				return wrap(method.invoke(self, args));
			}
		} catch (Exception e) {
			throw new ReflectException(e);
		}
	}

	public Reflector call(String name, Object... args) {
		Class<?>[] types = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			Object value = args[i];
			// A null argument has no runtime class, so it is typed as the NullArgument marker,
			// which matchesSignature treats as fitting any parameter.
			types[i] = value == null ? NullArgument.class : value.getClass();
		}

		try {
			Class<?> clazz = type;
			try {
				// getMethod needs exact parameter classes and sees only public methods, including
				// inherited ones; for example, call("add", 1) asks for add(Integer), so add(int)
				// is not found at this step.
				Method method = clazz.getMethod(name, types);
				return invokeMethod(method, target, args);
			} catch (NoSuchMethodException e) {
				// Walks declared methods from type upward to reach non-public methods with exact
				// parameter classes.
				do {
					try {
						Method method = clazz.getDeclaredMethod(name, types);
						return invokeMethod(method, target, args);
					} catch (NoSuchMethodException ex) {
						clazz = clazz.getSuperclass();
					}
				} while (clazz != null);
				// Reaching the top of the chain rethrows, so the outer catch runs the looser
				// findMethod search.
				throw new NoSuchMethodException();
			}
		} catch (NoSuchMethodException e) {
			try {
				return invokeMethod(findMethod(name, types), target, args);
			} catch (NoSuchMethodException e1) {
				// An exception thrown by the invoked method itself arrives as ReflectException and
				// is not retried here.
				throw new ReflectException(e1);
			}
		}
	}

	/**
	 * Parameter counts must be equal, with no varargs expansion, and types are compared after
	 * boxing: for a parameter int and an argument Integer, both box to Integer and match, and a
	 * Number parameter also accepts Integer.
	 */
	public final boolean matchesSignature(Method method, String name, Class<?>[] params) {
		if (!method.getName().equals(name)) {
			return false;
		}

		Class<?>[] methodParams = method.getParameterTypes();
		if (methodParams.length == params.length) {
			boolean found = true;
			for (int i = 0; i < params.length; i++) {
				if (params[i] != NullArgument.class
						&& !toBoxedType(methodParams[i]).isAssignableFrom(toBoxedType(params[i]))) {
					found = false;
					break;
				}
			}
			if (found) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Reflector) {
			return target.equals(((Reflector) obj).target);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return target.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(target);
	}

	/**
	 * Repeats call's two-stage search with matchesSignature instead of exact types; the first fit
	 * in reflection order wins when several overloads match.
	 */
	public final Method findMethod(String name, Class<?>[] params) throws NoSuchMethodException {
		Class<?> clazz = type;

		for (Method method : clazz.getMethods()) {
			if (matchesSignature(method, name, params)) {
				return method;
			}
		}

		do {
			for (Method method : clazz.getDeclaredMethods()) {
				if (matchesSignature(method, name, params)) {
					return method;
				}
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null);

		throw new NoSuchMethodException(AppUtilsKt.nativeString104(new byte[]{}) + name + AppUtilsKt.nativeString104(new byte[]{}) + Arrays.toString(params) + AppUtilsKt.nativeString104(new byte[]{}) + type + AppUtilsKt.nativeString104(new byte[]{}));
	}

	/**
	 * A null value gets Object as its type, so later lookups search Object's methods.
	 */
	public static Reflector wrap(Object value) {
		return new Reflector(value == null ? Object.class : value.getClass(), value);
	}

	/**
	 * Maps each primitive, including void, to its wrapper class; reference types and null pass
	 * through unchanged.
	 */
	public static Class<?> toBoxedType(Class<?> clazz) {
		if (clazz == null)
			return null;
		if (clazz.isPrimitive()) {
			if (boolean.class == clazz)
				return Boolean.class;
			if (int.class == clazz)
				return Integer.class;
			if (long.class == clazz)
				return Long.class;
			if (short.class == clazz)
				return Short.class;
			if (byte.class == clazz)
				return Byte.class;
			if (double.class == clazz)
				return Double.class;
			if (float.class == clazz)
				return Float.class;
			if (char.class == clazz)
				return Character.class;
			if (void.class == clazz)
				return Void.class;
		}
		return clazz;
	}

	public static class NullArgument {

	}

	static {

		// Any error from this probe is swallowed, so loading the class does not fail because of
		// it.
		try {
			try {
				Optional.class.getMethod(AppUtilsKt.nativeString104(new byte[]{}));
			} catch (NoSuchMethodException e) {
				Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class);
				if (!constructor.isAccessible()) {
					constructor.setAccessible(true);
				}
			}
		} catch (Throwable e) {

		}

	}
}
