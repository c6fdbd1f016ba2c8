/*
 * Holds process-wide log4j settings in static fields and applies a configuration file to log4j.
 * setConfigFile picks the file and loads it with the XML or properties configurator. The JMX flag
 * it stores is read by cejmx.
 */
package com.bea.core.log4j;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

public class Config {
  private static boolean enableJmx = false;

  public void setEnableJmx(boolean enable) {
    enableJmx = enable;
  }

  public static boolean getEnableJmx() {
    return enableJmx;
  }


  private static String configFile = "log4j.properties";

  public void setConfigFile(String file) throws Exception {
    // The log4j.configuration system property overrides the argument. A null or NOVALUE argument
    // keeps the earlier or default file name.
    String sysFile = System.getProperty("log4j.configuration");
    if (sysFile != null) {
      configFile = sysFile;
    } else if (file != null && !file.equals("NOVALUE")) {
      configFile = file;
    }

    //don't throw an exception if the config file doesn't exist
    if (!(new File(configFile)).exists())
      return;

    try {
      URL url = new URL( "file:" + configFile );
      if (configFile.toLowerCase().endsWith(".xml")) {
        DOMConfigurator.configure(url);  
      } else {
        PropertyConfigurator.configure(url);  
      }
    } catch (Exception e) {
      if (!(e instanceof FileNotFoundException)){
        throw e;
      }
    }
  }

  public static String getConfigFile() {
    return configFile;
  }
}
