package com.lorsatia.core.model;

/** Output mode of a pipeline as the GUI sees it: the result is one file or a folder. */
public enum OutputMode {
  FILE, FOLDER
}
