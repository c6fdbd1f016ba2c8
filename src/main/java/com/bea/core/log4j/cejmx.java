/*
 * When the JMX flag in Config is on, registers a log4j hierarchy MBean with the given server and
 * adds an MBean for the root logger and each logger that exists at construction.
 */
package com.bea.core.log4j;

import java.util.Enumeration;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.jmx.HierarchyDynamicMBean;

public class cejmx {
  public cejmx(MBeanServer mbs) {
    if (!Config.getEnableJmx())
      return;
    try {
      HierarchyDynamicMBean hdm = new HierarchyDynamicMBean();
      mbs.registerMBean(hdm, new ObjectName("log4j:hiearchy=default"));

      hdm.addLoggerMBean(Logger.getRootLogger().getName());

      Enumeration cats = LogManager.getLoggerRepository().getCurrentLoggers();
      while (cats.hasMoreElements()) {
        Logger c = (Logger) cats.nextElement();
        hdm.addLoggerMBean(c.getName());
      }

    } catch (Exception e) {
      // Checked JMX failures are rethrown unchecked, so construction fails.
      throw new RuntimeException(e);
    }
  }
}
