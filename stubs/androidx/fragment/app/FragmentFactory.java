// Stand-in for androidx.fragment.app.FragmentFactory (androidx is not served by Maven Central): only the members this app calls.
package androidx.fragment.app;

public class FragmentFactory {

    /**
     * Creates the named Fragment subclass through its public no-argument constructor.
     */
    public Fragment instantiate(ClassLoader classLoader, String className) {
        try {
            return (Fragment) classLoader.loadClass(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }
}
