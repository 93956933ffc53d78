/*
 * Finds a cloud's IP address by browsing mDNS for the "_paracloud._tcp.local." service type on
 * each network interface that is up, not loopback and not virtual. getIpAddress resets the shared
 * fields, starts one discovery thread per chosen interface address, and joins them before reading
 * the results. Each thread binds a JmDNS instance to its address and lists services for up to 40
 * s. A listener asks for details of added services and records resolved ones. Records from both
 * paths go through the synchronized serviceResolved, which keeps the first address seen for each
 * name.
 */
package com.zallavia.epa.core.adapter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JMDNSAdapter {

  private Logger logger = LoggerFactory.getLogger(JMDNSAdapter.class);

  /**
   * Last address recorded by any thread or listener, overwritten on every record.
   */
  public String ipaddressFromJmdns = null;

  public static final String REMOTE_TYPE = "_paracloud._tcp.local.";

  /**
   * Maps service name to address. It is recreated on each getIpAddress call and filled from
   * several threads only through the synchronized serviceResolved.
   */
  private Map<String, String> cloudInfo = null;

  /**
   * Requested name or address, read by every discovery thread and listener while they match
   * services.
   */
  public String cloudName = null;

  /**
   * 
   * This method stores the cloudname and IP address of a resolved cloud.
   * 
   */
  private synchronized void serviceResolved(String cloudname, String ip4Address) {
    ipaddressFromJmdns = ip4Address;
    final String CLOUDNAME = cloudname;
    final String IPADDRESS = ip4Address;

    // Keeps the first address for a name, so the same cloud seen on a second interface does not
    // replace it.
    if (!cloudInfo.containsKey(CLOUDNAME)) {
      cloudInfo.put(CLOUDNAME, IPADDRESS);
    }
  }

  /**
   * 
   * This method is to retrieve the IP address of particular cloud.
   * 
   */
  public String getIpAddress(String cloudName) {
    String value = null;
    this.cloudName = cloudName;
    logger.debug("Colud Name entered is " + this.cloudName);
    // Clearing the results first stops a previous lookup's entries from answering this one.
    cloudInfo = null;
    ipaddressFromJmdns = null;
    cloudInfo = new HashMap<String, String>();
    enumerateNetworkAdaptersAndPerformJmdns();
    if (!cloudInfo.isEmpty()) {
      value = cloudInfo.get(cloudName);
      if (value == null) {
        value = cloudInfo.values().iterator().next();
      }
    } else if (ipaddressFromJmdns != null) {
      value = ipaddressFromJmdns;
    }
    return value;
  }

  /**
   * This method enumerates the network interfaces available on the system and
   * perform JMDNS discovery on each of the interfaces.
   *
   */
  private void enumerateNetworkAdaptersAndPerformJmdns() {
    // Thread List
    List<Thread> listOfThreads = new ArrayList<Thread>();
    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
          .getNetworkInterfaces();
      logger.debug("Enumerating Network interfaces ");
      while (networkInterfaces.hasMoreElements()) {
        NetworkInterface networkInterface = networkInterfaces.nextElement();
        if (!networkInterface.isLoopback() 
            && !networkInterface.isVirtual()
            && networkInterface.isUp()) {
          List<InterfaceAddress> addresses = networkInterface
              .getInterfaceAddresses();
          enumerateAddressOfNetworkInterfaceAndRunJmdns(listOfThreads,
              networkInterface, addresses);
        }
      }
      // Joining ensures every thread has finished writing before getIpAddress reads the map. An
      // interrupted join lands in the last catch, and the caller then reads whatever is recorded
      // so far.
      for (Thread jmDnsThread : listOfThreads) {
        jmDnsThread.join();
      }

    } catch (SocketException e) {
      logger.error("SocketException " + e);
    } catch (RuntimeException e) {
      logger.error("RuntimeException " + e);
    } catch (Exception e) {
      logger.error("Exception " + e);
    }
  }

  /**
   * This method enumerates the address of the network interface and runs JMDNS
   * discovery of each of the type of addresses in primary network interface.
   */
  private void enumerateAddressOfNetworkInterfaceAndRunJmdns(
      List<Thread> listOfThreads, NetworkInterface networkInterface,
      List<InterfaceAddress> addresses) throws SocketException {
    // With exactly two addresses, discover only over the last one
    final int sizeOfAddressList = addresses.size();
    // An interface with two addresses gets one thread, for the second address. One with three
    // addresses gets three threads, and one with none gets no thread.
    if (sizeOfAddressList == 2) {
      InterfaceAddress address = addresses.get(sizeOfAddressList - 1);
      logger.debug("Discovering over " + networkInterface.getName() + " "
          + networkInterface.getDisplayName());
      logger.debug("Supports multicast : "
          + networkInterface.supportsMulticast());
      CloudDiscoveryThread cloudSearchEngine = new CloudDiscoveryThread(
          address.getAddress());
      cloudSearchEngine.start();
      listOfThreads.add(cloudSearchEngine);
    } else {
      for (InterfaceAddress address : addresses) {
        logger.debug("Discovering over " + networkInterface.getName() + " "
            + networkInterface.getDisplayName());
        logger.debug("Supports multicast : "
            + networkInterface.supportsMulticast());
        CloudDiscoveryThread cloudSearchEngine = new CloudDiscoveryThread(
            address.getAddress());
        cloudSearchEngine.start();
        listOfThreads.add(cloudSearchEngine);
      }
    }
  }

  /**
   * Runs one blocking mDNS browse for a single local address so that interfaces are searched in
   * parallel.
   */
  class CloudDiscoveryThread extends Thread {

    InetAddress inetAddress;

    public CloudDiscoveryThread(InetAddress inetAddressForRunnable) {
      this.inetAddress = inetAddressForRunnable;
    }

    @Override
    public void run() {
      discoverOverInterface(this.inetAddress);
    }

    private void discoverOverInterface(InetAddress inetAddress) {

      JmDNS jmdns = null;
      try {
        // Create a JmDNS instance
        logger.debug("JmDNS Ip : " + inetAddress.getHostAddress());
        jmdns = JmDNS.create(InetAddress.getByName(inetAddress
            .getHostAddress()));
        // Adding the listener before listing lets services that resolve asynchronously during the
        // wait be requested and recorded as well.
        jmdns.addServiceListener(REMOTE_TYPE, new SampleListener(jmdns));
        // Waits up to 40000 ms (40 s) for services of this type.
        ServiceInfo[] serviceInfo = jmdns.list(REMOTE_TYPE, 40000);
        for (ServiceInfo info : serviceInfo) {
          logger.debug("## Service Resolved : " + info.getName());
          String tempCloudName = info.getQualifiedName();
          // Keeps the text before the first dot, for example "mycloud._paracloud._tcp.local."
          // becomes "mycloud".
          tempCloudName = tempCloudName.substring(0,
              tempCloudName.indexOf('.'));
          String[] addresses = info.getHostAddresses();
          String tempIpAddress = addresses[0];
          logger.debug("Service Resolved   : " + tempCloudName + " ip : : "
              + tempIpAddress);
          if ((cloudName != null) && (!StringUtils.isEmpty(cloudName))) {
            if ((tempCloudName != null && tempCloudName.equalsIgnoreCase(cloudName))
                || (tempIpAddress != null && tempIpAddress.equals(cloudName))) {
              serviceResolved(tempCloudName, tempIpAddress);
            }
          } else {
            // If any one of cloud has come up, take that "single" cloud to
            // connect to.
            serviceResolved(tempCloudName, tempIpAddress);
          }
        }
      } catch (IOException e) {
        logger.error("JmDns exception ", e);
      } finally {
        // Closed in finally so each thread releases its JmDNS instance even after an error.
        if (jmdns != null) {
          try {
            jmdns.close();
          } catch (Exception e) {
            logger.error("JmDns exception ", e);
          }
        }
      }
    }
  }

  class SampleListener implements ServiceListener {

    JmDNS jmdns;

    public SampleListener(JmDNS jm) {
      jmdns = jm;
    }

    @Override
    public void serviceAdded(ServiceEvent event) {
      logger.debug("Service added   : " + event.getName() + " TYPE : "
          + event.getType());
      // Asks JmDNS to resolve the new service with a 1 ms timeout; the answer arrives later
      // through serviceResolved.
      jmdns.requestServiceInfo(event.getType(), event.getName(), 1);
    }

    @Override
    public void serviceRemoved(ServiceEvent event) {
      logger.debug("Service removed   : " + event.getName() + " TYPE : "
          + event.getType());
    }

    @Override
    public void serviceResolved(ServiceEvent event) {
      String cloudname = event.getInfo().getQualifiedName();
      cloudname = cloudname.substring(0, cloudname.indexOf('.'));
      String[] addresses = event.getInfo().getHostAddresses();
      String ip4Address = addresses[0];
      logger.debug("Service Resolved   : " + cloudname + " ip : : "
          + ip4Address);
      logger.debug("Cloud Name Entered is " + cloudName);
      // Unlike the browse path, this one records nothing when no name was requested, because
      // neither comparison can match a null name.
      if ((cloudname != null && cloudname.equalsIgnoreCase(cloudName))
          || (ip4Address != null && ip4Address.equals(cloudName))) {
        // The qualified call is needed because this class's own serviceResolved(ServiceEvent)
        // hides the outer method of the same name.
        JMDNSAdapter.this.serviceResolved(cloudname, ip4Address);
      }
    }

  }
}
