package com.cydavik.kxusgui.kvm.util;

import java.util.function.Consumer;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

/**
 * SWT helpers of the session toolbar: listeners made from one lambda, and grid layouts.
 */
public final class ArgumentParser {
  private ArgumentParser() {
  }

  public static MouseMoveListener onMouseMove(Consumer<MouseEvent> handler) {
    return handler::accept;
  }

  /**
   * The handler runs on enter, exit and hover alike.
   */
  public static MouseTrackListener onMouseTrack(Consumer<MouseEvent> handler) {
    return new MouseTrackListener() {
      @Override
      public void mouseEnter(MouseEvent e) {
        handler.accept(e);
      }

      @Override
      public void mouseExit(MouseEvent e) {
        handler.accept(e);
      }

      @Override
      public void mouseHover(MouseEvent e) {
        handler.accept(e);
      }
    };
  }

  /**
   * The handler runs on every shell event (activate, close, deactivate, deiconify, iconify).
   */
  public static ShellListener onShellEvent(Consumer<ShellEvent> handler) {
    return new ShellListener() {
      @Override
      public void shellActivated(ShellEvent e) {
        handler.accept(e);
      }

      @Override
      public void shellClosed(ShellEvent e) {
        handler.accept(e);
      }

      @Override
      public void shellDeactivated(ShellEvent e) {
        handler.accept(e);
      }

      @Override
      public void shellDeiconified(ShellEvent e) {
        handler.accept(e);
      }

      @Override
      public void shellIconified(ShellEvent e) {
        handler.accept(e);
      }
    };
  }

  public static GridLayout createGridLayout(int columns, int marginWidth, int marginHeight,
      int spacing) {
    GridLayout layout = new GridLayout(columns, false);
    layout.marginWidth = marginWidth;
    layout.marginHeight = marginHeight;
    layout.horizontalSpacing = spacing;
    layout.verticalSpacing = spacing;
    return layout;
  }

  /**
   * Fills the cell horizontally and spans the given number of columns.
   */
  public static GridData createGridData(int horizontalSpan) {
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.horizontalSpan = horizontalSpan;
    return data;
  }
}
