/*
 * Resolves a layout id to a binding class by reflection. The layout's resource entry name becomes
 * a class name, which is tried in each module package in turn. The first non-abstract class with a
 * (DataBindingComponent, View) constructor wins, so a layout name that exists in two modules binds
 * to the class in the earlier package.
 */
package androidx.databinding;

import android.view.View;

/**
 * What the data-binding compiler would generate: maps a layout to its hand-written binding class. A layout
 * `item_calendar_tools` is bound by `ItemCalendarToolsBindingImpl` (or, without an Impl, the binding class itself)
 * in the `databinding` package of one of the app's modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String[] PACKAGES = {
            "com.brarelor.wnl", "com.brarelor.lib_base", "com.brarelor.lib_csj_gromore", "com.brarelor.module_almanac",
            "com.brarelor.module_altar", "com.brarelor.module_basis", "com.brarelor.module_calendar",
            "com.brarelor.module_login", "com.brarelor.module_mine", "com.brarelor.module_reward"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = bindingName(view.getResources().getResourceEntryName(layoutId));
        // For each package, Impl is tried before the plain name, and an abstract class is skipped
        // because it cannot be instantiated.
        for (String pkg : PACKAGES) {
            for (String suffix : new String[]{"BindingImpl", "Binding"}) {
                try {
                    Class<?> type = Class.forName(pkg + ".databinding." + name + suffix);
                    if (java.lang.reflect.Modifier.isAbstract(type.getModifiers())) continue;
                    return (ViewDataBinding) type.getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(component, view);
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                    // not in this module
                } catch (ReflectiveOperationException e) {
                    // Here the class was found but creating it failed, for example because its
                    // constructor threw, so the lookup stops instead of trying later packages.
                    throw new RuntimeException("Cannot bind layout " + name, e);
                }
            }
        }
        // Reached when no package holds a usable class for this layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }

    private static String bindingName(String layout) {
        StringBuilder out = new StringBuilder();
        // item_calendar_tools becomes ItemCalendarTools; empty parts from doubled or edge
        // underscores are dropped.
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }
}
