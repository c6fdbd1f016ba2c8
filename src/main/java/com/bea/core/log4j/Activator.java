/*
 * Configures log4j when the OSGi bundle starts, from the file named by the log4j.configuration
 * system property, else log4j.properties in the working directory, choosing the XML or properties
 * parser by extension.
 */
package com.bea.core.log4j;

import java.io.File;
import java.net.URL;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    public void start(BundleContext bundleContext) throws Exception {
        String property = System.getProperty("log4j.configuration");
        if (property == null) {
            property = "log4j.properties";
        }
        // A missing file skips configuration instead of failing bundle start.
        if (!new File(property).exists()) {
            return;
        }
        URL url = new URL("file:" + property);
        if (property.toLowerCase().endsWith(".xml")) {
            DOMConfigurator.configure(url);
        } else {
            PropertyConfigurator.configure(url);
        }
    }

    /**
     * Stopping leaves the log4j configuration in place.
     */
    public void stop(BundleContext bundleContext) throws Exception {
    }
}
