package com.lorsatia.framework;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The API as a product: its name, release, pipelines, preference node and where it can be had. */
public class c_c {

  private final c_d version = new c_d("Lorsatia comparison API", "lorsatia-api", 1, 0, "0");
  private final List<c_e> pipelines = Collections.unmodifiableList(Arrays.asList(c_e.XML, c_e.TEXT));

  public List<c_e> getPipelines() {
    return pipelines;
  }

  public c_e getDefaultPipeline() {
    return c_e.XML;
  }

  public String getPreferenceNodeName() {
    return "/com/lorsatia";
  }

  public c_d getVersion() {
    return version;
  }

  public String getAPIName() {
    return version.getName();
  }

  /** The location the API's classes were loaded from. */
  public String getDownloadUrl() {
    return c_c.class.getProtectionDomain().getCodeSource().getLocation().toString();
  }

  /** The results are XML documents that can be shown. */
  public boolean generatesDisplayableResult() {
    return true;
  }
}
