/*
 * Sends JSON commands to a local service over one ZeroMQ REQ socket and interprets its short
 * string replies. Each public call sends a request with an "action" field, polls for a reply with
 * a timeout, and receives the reply only if one arrived. When the timeout passes with no reply,
 * resetSocket replaces the socket, because a REQ socket cannot send again until it has received.
 * All calls share the socket and context that the constructor sets up, and terminateConnetion must
 * be the last call on an instance.
 */
package com.zallavia.epa.core.adapter.tcp;

import com.zallavia.epa.core.to.BackupFolderTO;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeromq.ZMQ;

/**
 * ZeroMQ sockets are not thread-safe, so concurrent calls on one instance would interleave sends
 * and receives on the shared REQ socket.
 */
public class ListnerAdapter {//NOSONAR

  private Logger logger = LoggerFactory.getLogger(ListnerAdapter.class);

  private String action = "action";

  private static final String EXCEPTION = "Exception : ";

  /**
   * 5 * 60 * 1000 = 300000 milliseconds, the poll timeout for deleteVsnapshot and
   * initiateUpdateCheckFromService.
   */
  private static final int FIVE_MIN_IN_MILLI = 5 * 60 * 1000;
  private static final String ADDRESS = "tcp://localhost:4444";
  /**
   * One context with one I/O thread serves this socket and every socket that resetSocket creates
   * later.
   */
  private ZMQ.Context context = ZMQ.context(1);
  private ZMQ.Socket socket = context.socket(ZMQ.REQ);

  public ListnerAdapter() {
    // ZeroMQ connects asynchronously, so construction succeeds even if nothing is listening yet;
    // messages queue until the service appears.
    socket.connect(ADDRESS);
  }

  /**
   * Sends {"action":"deletevss","folderPaths":[...]}. The reply is only logged and nothing is
   * returned. An empty list sends an empty array, and a null list throws NullPointerException in
   * the for-each loop.
   */
  public void deleteVsnapshot(List<BackupFolderTO> listOfFolder) {
    JSONObject obj = new JSONObject();
    obj.put(action, "deletevss");
    JSONArray list = new JSONArray();
    for (BackupFolderTO folder : listOfFolder) {
      list.add(folder.getFolderPath());
      logger.debug("snapfolders to delete : " + folder.getFolderPath());
    }
    obj.put("folderPaths", list);
    int requestNbr;
    logger.debug("calling to delete");
    // The trailing break ends the loop after the first pass, so the body runs at most once.
    for (requestNbr = 0; requestNbr != 1; requestNbr++) {
      String request = obj.toJSONString();
      socket.send(request.getBytes(), 0);
      ZMQ.PollItem items[] = {new ZMQ.PollItem(socket, ZMQ.Poller.POLLIN)};
      // poll returns the number of ready items, 0 on timeout, or -1 on error; only a readable item
      // is followed by recvStr.
      int rc = ZMQ.poll(items, FIVE_MIN_IN_MILLI);
      if (rc == -1) {
        break;
      }
      if (items[0].isReadable()) {
        String reply = socket.recvStr();
        logger.debug("Received " + new String(reply) + " " + requestNbr);
      } else {
        logger.debug("Service TIME OUT");
        resetSocket();
      }
      break;
    }
  }

  /**
   * Sends {"action":"ping"} and waits at most 5000 ms. Returns true only for a reply equal to
   * "200", ignoring case; a timeout, a poll error or any exception gives false.
   */
  public boolean checkForService() {
    JSONObject obj = null;
    boolean serviceAlive = false;
    try {
      obj = new JSONObject();
      obj.put(action, "ping");
      logger.debug("calling to check for update");
      String request = obj.toJSONString();
      socket.send(request.getBytes(), 0);
      ZMQ.PollItem items[] = {new ZMQ.PollItem(socket, ZMQ.Poller.POLLIN)};
      int rc = ZMQ.poll(items, 5000);
      if (rc == -1) {
        return false;
      }
      if (items[0].isReadable()) {
        String reply = socket.recvStr();
        if (reply.equalsIgnoreCase(String.valueOf(200))) {
          serviceAlive = true;
        }
        return serviceAlive;
      } else {
        logger.debug("TIME OUT");
        resetSocket();
        return serviceAlive;
      }
    } catch (Exception e) {
      logger.debug(EXCEPTION + e);
      return serviceAlive;
    }
  }

  /**
   * Sends the update-check request with these five fields and waits up to five minutes. A reply of
   * "200" means an update is available; any other reply, a timeout or an exception gives false.
   */
  public boolean initiateUpdateCheckFromService(String cloudIpAddress, String cloudName,
      String productVersion, String deviceUUID, String userProfile) {
    JSONObject obj = null;
    boolean updateAvailable = false;
    try {
      obj = new JSONObject();
      obj.put(action, "checkUpdate");
      obj.put("updateIp", cloudIpAddress);
      obj.put("cloudName", cloudName);
      obj.put("productVersion", productVersion);
      obj.put("deviceUUID", deviceUUID);
      obj.put("userProfile", userProfile);
      logger.debug("calling to check for update");
      String request = obj.toJSONString();
      socket.send(request.getBytes(), 0);
      ZMQ.PollItem items[] = {new ZMQ.PollItem(socket, ZMQ.Poller.POLLIN)};
      // The check "< 1" covers both a timeout (0) and an error (-1), so the socket is reset in
      // either case before returning false.
      if (ZMQ.poll(items, FIVE_MIN_IN_MILLI) < 1 || !items[0].isReadable()) {
        logger.debug("TIME OUT");
        resetSocket();
        return updateAvailable;
      }
      String reply = socket.recvStr();
      if (reply.equalsIgnoreCase(String.valueOf(200))) {
        updateAvailable = true;
      }
    } catch (Exception e) {
      logger.debug(EXCEPTION + e);
    }
    return updateAvailable;
  }

  /**
   * Waits up to 10000 ms and returns the reply as the version, unless the reply is empty or "400".
   * In those cases, and on a timeout or an exception, it returns "".
   */
  public String getServiceVersion(String userAppdata) {
    JSONObject obj = null;
    String serviceVersion = "";
    try {
      obj = new JSONObject();
      obj.put(action, "GetVersion_StartUpdateTimer");
      obj.put("userAppdata", userAppdata);
      logger.debug("calling get service version and start service update");
      String request = obj.toJSONString();
      socket.send(request.getBytes(), 0);
      ZMQ.PollItem items[] = {new ZMQ.PollItem(socket, ZMQ.Poller.POLLIN)};
      int rc = ZMQ.poll(items, 10000);
      if (rc == -1) {
        return serviceVersion;
      }
      if (items[0].isReadable()) {
        String reply = socket.recvStr();

        if (StringUtils.isNotEmpty(reply) && !reply.equalsIgnoreCase(String.valueOf(400))) {
          serviceVersion = reply;
        }
        return serviceVersion;
      } else {
        logger.debug("TIME OUT");
        resetSocket();
        return serviceVersion;
      }
    } catch (Exception e) {
      logger.debug(EXCEPTION + e);
      return serviceVersion;
    }
  }

  /**
   * Linger 0 drops any unsent message on close, so the close does not block. The new socket from
   * the same context is reconnected to the same address, ready for a fresh send.
   */
  private void resetSocket() {
    socket.setLinger(0);
    socket.close();
    socket = context.socket(ZMQ.REQ);
    socket.connect(ADDRESS);
  }

  /**
   * After the socket is closed the context is terminated, so this instance cannot send again and
   * resetSocket cannot create a new socket.
   */
  public void terminateConnetion() {
    socket.setLinger(0);
    socket.close();
    context.term();
  }

}
