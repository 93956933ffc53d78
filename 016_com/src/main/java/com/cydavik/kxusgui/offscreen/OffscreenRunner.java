package com.cydavik.kxusgui.offscreen;

import com.cydavik.kxusgui.logging.LogSettings;
import com.cydavik.kxusgui.ui.support.ArgumentParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

import javax.imageio.ImageIO;

import nn.pp.obmevex.impl.ImageDrawer;
import obmevex.impl.rfb.RfbClient;

/**
 * OFFSCREEN mode: no window and no station. Connects to the target HOST:PORT, decodes the first
 * frame update and writes the picture as PNG to OUTPUT.
 */
public final class OffscreenRunner {
  private OffscreenRunner() {
  }

  public static void run(String[] args) {
    System.setProperty("java.awt.headless", "true");
    String host = ArgumentParser.getString(args, "HOST", "127.0.0.1");
    int port = ArgumentParser.getInt(args, "PORT", 5900);
    File output = new File(ArgumentParser.getString(args, "OUTPUT", "screen.png"));
    ImageDrawer drawer = new ImageDrawer();
    // A one-element array, so the lambda can set it; the loop checks it after each message is
    // read.
    boolean[] frame = {false};
    try (Socket socket = new Socket(host, port)) {
      RfbClient client = new RfbClient(socket, drawer, LogSettings.getLogger(), () -> frame[0] = true);
      client.open();
      while (!frame[0]) {
        client.readMessage();
      }
      ImageIO.write(drawer.getImage(null), "png", output);
      System.out.println("Wrote " + client.getSize().width + "x" + client.getSize().height + " of "
          + host + ":" + port + " to " + output);
    } catch (IOException | UncheckedIOException e) {
      System.err.println("Offscreen run failed: " + e);
      System.exit(1);
    }
  }
}
