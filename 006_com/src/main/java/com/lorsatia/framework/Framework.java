package com.lorsatia.framework;

import java.util.List;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/** Entry point of the comparison API. */
public enum Framework {
  INSTANCE;

  private final Product product = new Product();
  private final Logger logger = Logger.getLogger("com.lorsatia.framework");

  /** The user preferences node of that name under the product's node. */
  public Preferences getPreferences(String name) {
    return Preferences.userRoot().node(product.getPreferenceNodeName()).node(name);
  }

  public List<Pipeline> getPipelines() {
    return product.getPipelines();
  }

  public Pipeline getDefaultPipeline() {
    return product.getDefaultPipeline();
  }

  public Product getProductFactory() {
    return product;
  }

  public Logger getLogger() {
    return logger;
  }

  public boolean generatesDisplayableResult() {
    return product.generatesDisplayableResult();
  }
}
