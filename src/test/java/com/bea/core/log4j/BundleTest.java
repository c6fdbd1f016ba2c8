/*
 * These tests check how the log4j bundle starts up and loads its configuration: Activator and
 * Config read settings from files named by the log4j.configuration system property or passed in
 * directly, and cejmx registers MBeans. Each test writes configuration text to temporary files,
 * then checks logger levels or MBean registrations. The system property, the JMX flag and the
 * log4j configuration outlive a test, so the after-hook resets all three.
 */
package com.bea.core.log4j;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BundleTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Runs after each test so the property, the JMX flag and the logger levels set here never leak
   * into the next test.
   */
  @After
  public void clear() {
    System.clearProperty("log4j.configuration");
    new Config().setEnableJmx(false);
    LogManager.resetConfiguration();
  }

  /**
   * Creates a uniquely named file in the rule's folder, which JUnit deletes after the test; the
   * suffix decides how Config parses it.
   */
  String write(String suffix, String text) throws Exception {
    File f = File.createTempFile("log4j", suffix, tmp.getRoot());
    Files.write(f.toPath(), text.getBytes());
    return f.getPath();
  }

  @Test
  public void activatorConfiguresFromNamedFileAndSkipsMissingOne() throws Exception {
    System.setProperty("log4j.configuration", write(".properties", "log4j.logger.a=DEBUG"));
    new Activator().start(null);
    assertEquals(Level.DEBUG, Logger.getLogger("a").getLevel());
    Logger.getLogger("a").setLevel(Level.WARN);
    // The level stays WARN, so a missing file is skipped rather than resetting the configuration.
    System.setProperty("log4j.configuration", "missing.properties");
    new Activator().start(null);
    assertEquals(Level.WARN, Logger.getLogger("a").getLevel());
  }

  @Test
  public void configReadsXmlWithDomAndOtherFilesAsProperties() throws Exception {
    // A file with the upper-case .XML suffix is still parsed as XML.
    new Config().setConfigFile(write(".XML", "<log4j:configuration xmlns:log4j="
        + "'http://jakarta.apache.org/log4j/'><logger name='b'><level value='WARN'/></logger>"
        + "</log4j:configuration>"));
    assertEquals(Level.WARN, Logger.getLogger("b").getLevel());
    new Config().setConfigFile(write(".cfg", "log4j.logger.b=ERROR"));
    assertEquals(Level.ERROR, Logger.getLogger("b").getLevel());
  }

  @Test
  public void configKeepsFileOnNovalueAndSystemPropertyWins() throws Exception {
    String file = write(".properties", "log4j.logger.c=DEBUG");
    new Config().setConfigFile(file);
    // NOVALUE leaves the file set just above in place.
    new Config().setConfigFile("NOVALUE");
    assertEquals(file, Config.getConfigFile());
    String sys = write(".properties", "log4j.logger.c=FATAL");
    // Once this property is set, it overrides the file passed to setConfigFile.
    System.setProperty("log4j.configuration", sys);
    new Config().setConfigFile(file);
    assertEquals(sys, Config.getConfigFile());
    assertEquals(Level.FATAL, Logger.getLogger("c").getLevel());
  }

  @Test
  public void cejmxRegistersHierarchyAndLoggersOnlyWithJmxOn() throws Exception {
    // Creating the logger first gives cejmx a non-root logger to register.
    Logger.getLogger("d");
    MBeanServer off = MBeanServerFactory.newMBeanServer();
    new cejmx(off);
    // With JMX off, nothing in the log4j domain is registered.
    assertTrue(off.queryNames(new ObjectName("log4j:*"), null).isEmpty());
    new Config().setEnableJmx(true);
    MBeanServer on = MBeanServerFactory.newMBeanServer();
    new cejmx(on);
    assertTrue(on.isRegistered(new ObjectName("log4j:hiearchy=default")));
    assertTrue(on.isRegistered(new ObjectName("log4j:logger=root")));
    assertTrue(on.isRegistered(new ObjectName("log4j:logger=d")));
  }
}
