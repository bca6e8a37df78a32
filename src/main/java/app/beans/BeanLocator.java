package app.beans;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import common.text.StringBuilders;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import p.w.c.j_2;
import p.w.c.k_2;
import p.w.c.o_2;
import p.w.c.u_2;

public final class BeanLocator {

    public static final p.z.g_2[] properties;

    public static final BeanLocator instance;

    public static final p.c_2 containerLazy;

    static {
        p.z.g_2[] propertyArray = new p.z.g_2[1];
        o_2 property = new o_2(u_2.a(BeanLocator.class), "appAsmContext", "getAppAsmContext()Linfo/xudshen/android/appasm/AppAsmContext;");
        u_2.b(property);
        propertyArray[0] = property;
        properties = propertyArray;
        instance = new BeanLocator();
        containerLazy = com.xiaomi.push.service.o_2.a.e0(ContainerFactory.instance);
    }

    public static final void attachToApplications(Context context) {
        try {
            j_2.f(context, "context");
            Iterable applicationList = instance.getContainer().applications;
            j_2.b(applicationList, "appAsmContext.applicationList");
            for (Application application : (Iterable<Application>) applicationList) {
                try {
                    // attachBaseContext is protected, so it is called reflectively
                    Method declaredMethod = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    j_2.b(declaredMethod, "attachBaseContext");
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(application, context);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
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

    public static final <T> T getBean(final Class<T> clazz) {
        j_2.f(clazz, "clazz");
        BeanLocator beanLocator = instance;
        j_2.f(clazz, "clazz");
        final BeanContainer beanContainer = beanLocator.getContainer();
        final TargetedDefinition definition = beanContainer.definitionByClass.get(clazz);
        if (definition == null) {
            StringBuilder message = StringBuilders.of("no bean definition found for ");
            message.append(clazz.getName());
            message.append('.');
            throw new IllegalStateException(message.toString());
        } else {
            synchronized (BeanLock.class) {
                Map beanDefinitionInstanceMap = beanContainer.instances;
                j_2.b(beanDefinitionInstanceMap, "beanDefinitionInstanceMap");
                Class key = definition.sourceClass;
                Object bean = beanDefinitionInstanceMap.get(key);
                if (bean == null) {
                    try {
                        bean = definition.sourceClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalArgumentException("cannot instantiate bean " + definition.sourceClass.getName());
                    }
                    beanDefinitionInstanceMap.put(key, bean);
                }
                return (T) bean;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public final BeanContainer getContainer() {
        p.c_2 lazy = containerLazy;
        p.z.g_2 property = properties[0];
        return (BeanContainer) lazy.getValue();
    }

    public static final class ContainerFactory extends k_2 implements p.w.b.a {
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
