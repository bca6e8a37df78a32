/*
 * Process-wide entry point to the bean registry. The container is created on first access through
 * a Kotlin Lazy whose initializer is ContainerFactory, so every caller shares one BeanContainer.
 * getBean maps a requested type to its implementation through the container's definitions and
 * returns one cached instance per implementation class, created with a no-arg constructor on the
 * first request. attachToApplications hands a base Context to each application object held by the
 * container.
 */
package app.beans;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import text.builder.StringBuilders;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BeanLocator {

    public static final KProperty[] properties;

    public static final BeanLocator instance;

    public static final Lazy containerLazy;

    static {
        // Kotlin property reference kept alongside the Lazy; getContainer reads it, but the
        // returned value comes from containerLazy alone.
        KProperty[] propertyArray = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BeanLocator.class), "appAsmContext", "getAppAsmContext()Linfo/xudshen/android/appasm/AppAsmContext;");
        Reflection.property1(property);
        propertyArray[0] = property;
        properties = propertyArray;
        instance = new BeanLocator();
        // Nothing is built here: the first getContainer call runs ContainerFactory.invoke, and
        // later calls return the stored container.
        containerLazy = LazyKt.lazy(ContainerFactory.instance);
    }

    /**
     * A checked exception from the reflective call is rethrown unchanged via sneakyThrow, so
     * callers can receive checked exceptions this signature does not declare.
     */
    public static final void attachToApplications(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Iterable applicationList = instance.getContainer().applications;
            Intrinsics.checkNotNullExpressionValue(applicationList, "appAsmContext.applicationList");
            for (Application application : (Iterable<Application>) applicationList) {
                try {
                    // attachBaseContext is protected, so it is called reflectively
                    Method declaredMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    Intrinsics.checkNotNullExpressionValue(declaredMethod, "attachBaseContext");
                    // Without this, invoke would fail with IllegalAccessException, which is only
                    // printed and leaves that application without a base context.
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(application, context);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    // An exception thrown inside attachBaseContext itself propagates and stops the
                    // loop, so later applications stay unattached.
                    Throwable cause = e.getTargetException();
                    if (cause != null) {
                        throw cause;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Example: getBean(StorageConfig.class) finds the definition whose sourceClass is SessionKeys,
     * so the first call constructs a SessionKeys and every later call returns that same object.
     */
    public static final <T> T getBean(final Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        BeanLocator beanLocator = instance;
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        final BeanContainer beanContainer = beanLocator.getContainer();
        final TargetedDefinition definition = beanContainer.definitionByClass.get(clazz);
        if (definition == null) {
            StringBuilder message = StringBuilders.of("no bean definition found for ");
            message.append(clazz.getName());
            message.append('.');
            throw new IllegalStateException(message.toString());
        } else {
            // Locking on BeanLock.class makes check-then-create atomic, so concurrent first calls
            // cannot create two instances of one implementation.
            synchronized (BeanLock.class) {
                Map beanDefinitionInstanceMap = beanContainer.instances;
                Intrinsics.checkNotNullExpressionValue(beanDefinitionInstanceMap, "beanDefinitionInstanceMap");
                Class key = definition.sourceClass;
                Object bean = beanDefinitionInstanceMap.get(key);
                if (bean == null) {
                    try {
                        // Requires an accessible no-arg constructor; any failure, including one
                        // thrown by that constructor, becomes IllegalArgumentException without the
                        // original exception attached.
                        bean = definition.sourceClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalArgumentException("cannot instantiate bean " + definition.sourceClass.getName());
                    }
                    beanDefinitionInstanceMap.put(key, bean);
                }
                // Unchecked cast; a definition whose implementation does not implement clazz
                // surfaces as a ClassCastException at the caller.
                return (T) bean;
            }
        }
    }

    /**
     * Relies on generic erasure: the cast to T is unchecked, so any Throwable, checked or not, is
     * thrown as is. The return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final BeanContainer getContainer() {
        Lazy lazy = containerLazy;
        KProperty property = properties[0];
        return (BeanContainer) lazy.getValue();
    }

    /**
     * Initializer for containerLazy; the Lazy stores the container it returns, so later accesses
     * reuse it.
     */
    public static final class ContainerFactory extends Lambda implements Function0 {
        public static final ContainerFactory instance = new ContainerFactory();

        public ContainerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BeanContainer();
        }
    }
}
