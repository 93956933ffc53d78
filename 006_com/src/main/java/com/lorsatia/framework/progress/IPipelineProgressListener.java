package com.lorsatia.framework.progress;

/** Receives the progress of a pipeline run: the number of stages, then the start and end of each stage. */
public interface IPipelineProgressListener {

  void stages(int stages);

  void started(int stage, int level, String name);

  void completed(int stage, int level, String name);
}
