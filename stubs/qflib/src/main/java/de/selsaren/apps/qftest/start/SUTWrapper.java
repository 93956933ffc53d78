// Stand-in for the test tool's SUTWrapper (in its qflib jars), which the Connector loads through its own
// class loader and creates with the engine and the caller. The tool can't be had: this one connects nowhere,
// it records what it was given and the connection settings the Connector published.
package de.selsaren.apps.qftest.start;

public class SUTWrapper {
  public SUTWrapper(String engine, Object caller) {
    System.out.println("SUTWrapper engine=" + engine
        + " caller=" + (caller == null ? null : caller.getClass().getName())
        + " loader=" + getClass().getClassLoader().getClass().getName()
        + " client=" + System.getProperty("qftest.client.name")
        + " server=" + System.getProperty("qftest.client.serverhost") + "/" + System.getProperty("qftest.client.servername")
        + " port=" + System.getProperty("qftest.connector.port"));
  }
}
