package com.cydavik.kxus;

import org.freedesktop.dbus.Position;
import org.freedesktop.dbus.Struct;

/**
 * First element of the open_connection reply: the CC-SG user. The layout is this client's choice;
 * the station side must use the same.
 */
public final class Struct5 extends Struct {
  @Position(0)
  public final String login;
  @Position(1)
  public final int userId;

  public Struct5(String login, int userId) {
    this.login = login;
    this.userId = userId;
  }
}
