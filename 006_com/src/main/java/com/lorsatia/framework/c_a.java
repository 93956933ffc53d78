package com.lorsatia.framework;

import java.util.List;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/** Entry point of the comparison API. */
public enum c_a {
  INSTANCE;

  private final c_c product = new c_c();
  private final Logger logger = Logger.getLogger("com.lorsatia.framework");

  /** The user preferences node of that name under the product's node. */
  public Preferences getPreferences(String name) {
    return Preferences.userRoot().node(product.getPreferenceNodeName()).node(name);
  }

  public List<c_e> getPipelines() {
    return product.getPipelines();
  }

  public c_e getDefaultPipeline() {
    return product.getDefaultPipeline();
  }

  public c_c getProductFactory() {
    return product;
  }

  public Logger getLogger() {
    return logger;
  }

  public boolean generatesDisplayableResult() {
    return product.generatesDisplayableResult();
  }
}
