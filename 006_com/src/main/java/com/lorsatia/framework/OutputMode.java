package com.lorsatia.framework;

/** Where a pipeline writes its result: one file, or a folder of files. */
public enum OutputMode {
  FILE, FOLDER
}
