/*
 * Finds the classes directly inside a package by asking the class loader for every class path root
 * that holds the package's folder, then listing the .class names in each folder or jar. URLs with
 * other protocols are skipped. A TreeSet keeps the names sorted and merges duplicates found under
 * more than one root.
 */
package com.selbelia.companionapp.testhost;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Lists the binary names of the classes directly in one package, from the class path's folders and jars. */
final class ClassPathPackageScanner {
    private ClassPathPackageScanner() {}

    static Set<String> classesIn(String packageName) {
        // For example "a.b" becomes "a/b", the form resources and jar entries use.
        String dir = packageName.replace('.', '/');
        Set<String> out = new TreeSet<>();
        try {
            Enumeration<URL> urls = ClassPathPackageScanner.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    // listFiles returns null when the path is not a readable directory.
                    if (files == null) continue;
                    for (File f : files) {
                        String n = f.getName();
                        if (f.isFile() && n.endsWith(".class")) {
                            // Drops the six characters of ".class": "Foo.class" becomes "a.b.Foo",
                            // and nested classes keep their "$" names.
                            out.add(packageName + "." + n.substring(0, n.length() - 6));
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    URLConnection c = url.openConnection();
                    // Without this the JarFile could be a cached shared instance, which the
                    // try-with-resources below would close.
                    c.setUseCaches(false);
                    try (JarFile jar = ((JarURLConnection) c).getJarFile()) {
                        Enumeration<JarEntry> es = jar.entries();
                        while (es.hasMoreElements()) {
                            String n = es.nextElement().getName();
                            // A '/' after the package prefix marks an entry in a subpackage, which
                            // is left out.
                            if (n.startsWith(dir + "/") && n.endsWith(".class") && n.indexOf('/', dir.length() + 1) < 0) {
                                out.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            // Turns the checked exceptions into an unchecked one so callers need no throws clause.
            throw new IllegalStateException("cannot scan class path for " + packageName, e);
        }
        return out;
    }
}
