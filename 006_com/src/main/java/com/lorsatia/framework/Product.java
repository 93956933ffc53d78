package com.lorsatia.framework;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The API as a product: its name, release, pipelines, preference node and where it can be had. */
public class Product {

  private final Version version = new Version("Lorsatia comparison API", "lorsatia-api", 1, 0, "0");
  private final List<Pipeline> pipelines = Collections.unmodifiableList(Arrays.asList(Pipeline.XML, Pipeline.TEXT));

  public List<Pipeline> getPipelines() {
    return pipelines;
  }

  public Pipeline getDefaultPipeline() {
    return Pipeline.XML;
  }

  public String getPreferenceNodeName() {
    return "/com/lorsatia";
  }

  public Version getVersion() {
    return version;
  }

  public String getAPIName() {
    return version.getName();
  }

  /** The location the API's classes were loaded from. */
  public String getDownloadUrl() {
    return Product.class.getProtectionDomain().getCodeSource().getLocation().toString();
  }

  /** The results are XML documents that can be shown. */
  public boolean generatesDisplayableResult() {
    return true;
  }
}
