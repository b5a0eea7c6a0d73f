/*
 * Gives Robolectric a DexFile whose entries are the names of the .class files found on the class
 * path, so code that scans dex entries for classes still finds them. loadDex builds a DexFile
 * through the shadowed constructor, which does nothing with the path. entries() hands back one
 * shared list. That list is built on the first call and reused afterwards, whatever file the
 * DexFile was opened for. close does nothing.
 */
package com.obvinia.eweishop.host;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of ARouter's start: ARouter finds its generated route tables by reading the entries of the APK's
 * dex files. Robolectric has no dex, so this shadow plays a DexFile whose entries are the classes of the class path
 * (its folders, such as target/classes, and its jars).
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    /**
     * Stays null until the first entries() call, then holds the one list that every DexFile
     * instance returns.
     */
    private static List<String> classNames;

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected void close() {
    }

    /**
     * Synchronized so that two first calls arriving together build the list once, not twice.
     */
    private static synchronized List<String> classNames() throws IOException {
        if (classNames == null) {
            List<String> names = new ArrayList<>();
            List<String> entries = new ArrayList<>();
            // getResources("") yields the loader's folder roots. Only file: URLs become paths
            // here; jars are picked up from java.class.path below.
            for (URL root : Collections.list(ShadowDexFile.class.getClassLoader().getResources(""))) {
                if ("file".equals(root.getProtocol())) {
                    entries.add(new File(URI.create(root.toString())).getPath());
                }
            }
            Collections.addAll(entries, System.getProperty("java.class.path").split(File.pathSeparator));
            for (String entry : entries) {
                File file = new File(entry);
                if (file.isDirectory()) {
                    // Passing the root length plus one strips the folder and its separator, so for
                    // root /x/classes the file /x/classes/a/B.class becomes a/B.class.
                    collect(file, file.getPath().length() + 1, names);
                } else if (entry.endsWith(".jar") && file.isFile()) {
                    try (JarFile jar = new JarFile(file)) {
                        jar.stream().forEach(e -> add(e.getName(), names));
                    }
                }
            }
            classNames = names;
        }
        return classNames;
    }

    private static void collect(File dir, int root, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles returns null when the folder cannot be listed; such a folder adds nothing
        // instead of failing the scan.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, root, names);
            } else {
                add(f.getPath().substring(root), names);
            }
        }
    }

    private static void add(String path, List<String> names) {
        if (path.endsWith(".class")) {
            // Drops the 6 characters of ".class" and turns both kinds of separator into dots, so
            // a/b/C.class becomes a.b.C. Nested classes keep their $, as in a.B$1. Entries that
            // are not classes are ignored.
            names.add(path.substring(0, path.length() - 6).replace('/', '.').replace('\\', '.'));
        }
    }
}
