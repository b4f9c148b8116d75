/*
 * Stand-in for the ButterKnife view-binding library (stubs/, see README). No single served
 * release holds both generations the app uses (the 6.x inject/Finder/@InjectView and the 8.x
 * bind/Unbinder/@BindView), and no annotation processor runs here: this class loads the
 * committed "X$$ViewInjector" and "X_ViewBinding" classes by name.
 */
package butterknife;

import android.app.Dialog;
import android.view.View;

import butterknife.internal.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Finds a target's views in its source: a View or a Dialog. */
    public static class Finder {
        static final Finder INSTANCE = new Finder();

        public View findRequiredView(Object source, int id, String who) {
            View root = source instanceof View ? (View) source : ((Dialog) source).getWindow().getDecorView();
            return Utils.findRequiredView(root, id, who);
        }
    }

    public static void inject(Object target, View source) {
        injectFrom(target, source);
    }

    public static void inject(View target) {
        injectFrom(target, target);
    }

    public static void inject(Dialog target) {
        injectFrom(target, target);
    }

    private static void injectFrom(Object target, Object source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            Class<?> injector = find(cls, "$$ViewInjector");
            if (injector != null) {
                try {
                    for (Method m : injector.getMethods()) {
                        if (m.getName().equals("inject") && m.getParameterTypes().length == 3) {
                            m.invoke(null, Finder.INSTANCE, target, source);
                            return;
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException("Unable to inject views for " + target, unwrap(e));
                }
            }
        }
    }

    /** Runs the committed X_ViewBinding for the target; a class without one binds nothing. */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            Class<?> binding = find(cls, "_ViewBinding");
            if (binding != null) {
                try {
                    Constructor<?> c = binding.getConstructor(cls, View.class);
                    return (Unbinder) c.newInstance(target, source);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to bind views for " + target, unwrap(e));
                }
            }
        }
        return Unbinder.EMPTY;
    }

    private static Class<?> find(Class<?> cls, String suffix) {
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return null;
        }
        try {
            return Class.forName(name + suffix, true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Throwable unwrap(Throwable e) {
        return e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
    }
}
