/*
 * Reverses the usual parent-first delegation, so classes found in its URLs win over classes of the
 * same name that the parent could supply.
 */
package com.peldatec.util;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes from its own URLs first and asks the parent only for classes they lack.
 */
public class ChildFirstClassLoader extends URLClassLoader {

	public ChildFirstClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// The per-name lock keeps two threads from defining the same class twice.
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					// Only on a miss does it fall back to the standard lookup, which asks the
					// parent.
					c = super.loadClass(name, false);
				}
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}
}
