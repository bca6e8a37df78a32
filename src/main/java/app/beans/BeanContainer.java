/*
 * Builds the registry of bean definitions that BeanLocator consults. The constructor assembles a
 * fixed list of definitions and then indexes it into lookup maps. Targeted definitions are keyed
 * by the type they serve, so a request for that type resolves to an implementation class. The
 * instances map caches one object per implementation class, and BeanLocator.getBean fills it
 * lazily under a lock.
 */
package app.beans;

import android.app.Application;
import android.util.SparseArray;

import c.u.a.navigation.DispatcherInstaller;
import app.mk.MkSupervisionListener;
import mln.project.MlnProjectDir;
import mln.project.ProjectDirSource;
import app.login.SessionKeys;
import lib.base.SupervisionListener;
import lib.dispatch.IDispatcherInstaller;
import app.storage.kv.StorageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanContainer {

    /**
     * Applications registered here are seeded into the instances cache by their own runtime class.
     * BeanLocator.attachToApplications attaches a base context to each of them.
     */
    public final List<Application> applications = new ArrayList();

    public final Map<String, NamedDefinition> namedDefinitions;

    /**
     * Keyed by the requested type (targetClass); getBean throws IllegalStateException when a type
     * has no entry.
     */
    public final Map<Class, TargetedDefinition> definitionByClass;

    /**
     * Keyed by implementation class, not requested type, so two targets sharing one implementation
     * share one cached object.
     */
    public final Map<Class, Object> instances;

    public final List<BeanDefinition> definitions = new ArrayList();

    public BeanContainer() {
        new SparseArray<>();
        this.definitionByClass = new HashMap();
        this.namedDefinitions = new HashMap();
        new HashMap();
        this.instances = new HashMap();
        // Insertion order is indexing order; if two entries had the same targetClass, the later
        // one would replace the earlier in the map.
        List list = this.definitions;
        list.add(BaseDefinition.instance);
        list.add(ApplicationDefinition.instance);
        list.add(new TargetedDefinition(IDispatcherInstaller.class, 2, DispatcherInstaller.class));
        list.add(new TargetedDefinition(StorageConfig.class, 3, SessionKeys.class));
        list.add(new TargetedDefinition(SupervisionListener.class, 4, MkSupervisionListener.class));
        list.add(new TargetedDefinition(ProjectDirSource.class, 5, MlnProjectDir.class));
        // BaseDefinition and ApplicationDefinition are neither targeted nor named, so they stay in
        // the list but enter no map.
        for (BeanDefinition beanDefinition : definitions) {
            if (beanDefinition instanceof TargetedDefinition) {
                TargetedDefinition targetedDefinition = (TargetedDefinition) beanDefinition;
                definitionByClass.put(targetedDefinition.targetClass, targetedDefinition);
            } else if (beanDefinition instanceof NamedDefinition) {
                Map map = namedDefinitions;
                map.put(null, (NamedDefinition) beanDefinition);
            }
        }
        // Seeding the cache makes getBean return these existing objects instead of constructing
        // new ones for their classes.
        for (Application application : applications) {
            instances.put(application.getClass(), application);
        }
    }
}
