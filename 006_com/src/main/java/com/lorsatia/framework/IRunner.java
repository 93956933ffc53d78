package com.lorsatia.framework;

import com.lorsatia.framework.parameters.Parameter;
import com.lorsatia.framework.progress.IPipelineProgressListener;

import java.util.Map;

/** A runner of one pipeline: its progress listeners and its parameter overrides. */
public interface IRunner {

  void addPipelineProgressListener(IPipelineProgressListener listener);

  void removePipelineProgressListener(IPipelineProgressListener listener);

  /** Parameter values that replace the defaults for this runner's runs. */
  Map<Parameter<?>, Object> getOverrides();

  Pipeline getPipeline();
}
