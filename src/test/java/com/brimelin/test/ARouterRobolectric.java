/*
 * Resets ARouter's static state and registers route index classes found on the test class path,
 * calling ARouter's internal classes by reflection. prepare clears both init flags and the
 * Warehouse before registering, so routes from an earlier test are not kept. routeClassNames scans
 * each file-system copy of the routes package into a sorted set, and setStatic is also used by
 * TestApp to reset other singletons.
 */
package com.brimelin.test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;

/**
 * ARouter finds its route classes by scanning the APK's dex; Robolectric has none, and ARouter's
 * statics outlive a test. prepare() forgets the last test's ARouter and registers each route index
 * class on the class path, as ARouter's build plugin would.
 */
public final class ARouterRobolectric {
    private static final String ROUTES_DIR = "com/alibaba/android/arouter/routes";

    private ARouterRobolectric() {
    }

    public static void prepare() {
        try {
            // Both the facade and its inner class keep a hasInit flag, and both are cleared.
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            method("com.alibaba.android.arouter.core.Warehouse", "clear").invoke(null);
            Method register = method("com.alibaba.android.arouter.core.LogisticsCenter", "register", String.class);
            for (String name : routeClassNames()) {
                String simple = name.substring(name.lastIndexOf('.') + 1);
                // Only root, interceptor and provider index classes are passed to register; any
                // other class in the package is skipped.
                if (simple.startsWith("ARouter$$Root$$") || simple.startsWith("ARouter$$Interceptors$$")
                        || simple.startsWith("ARouter$$Providers$$")) {
                    register.invoke(null, name);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("could not prepare ARouter for Robolectric", e);
        }
    }

    private static TreeSet<String> routeClassNames() throws Exception {
        // A TreeSet keeps the names sorted and drops duplicates when the same package appears in
        // several class-path entries.
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> dirs = ARouterRobolectric.class.getClassLoader().getResources(ROUTES_DIR);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            // Only file: URLs are listed; a routes directory inside a jar gives no files and adds
            // nothing.
            File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
            for (File f : files == null ? new File[0] : files) {
                if (f.getName().endsWith(".class")) {
                    names.add(ROUTES_DIR.replace('/', '.') + "." + f.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }

    /**
     * Throws IllegalStateException when the field is missing or cannot take the value; value must
     * fit the field's type.
     */
    public static void setStatic(Class<?> cls, String field, Object value) {
        try {
            Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method method(String className, String name, Class<?>... params) throws Exception {
        Method m = Class.forName(className).getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }
}
