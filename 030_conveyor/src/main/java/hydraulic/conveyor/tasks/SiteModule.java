package hydraulic.conveyor.tasks;

import hydraulic.conveyor.app.BaseScope;

import io.avaje.inject.InjectModule;
import io.avaje.inject.spi.Builder;
import io.avaje.inject.spi.DependencyMeta;
import io.avaje.inject.spi.Generated;

@Generated("io.avaje.inject.generator")
@InjectModule(requires = {BaseScope.class}, customScopeType = "hydraulic.conveyor.app.SiteScope")
public class SiteModule implements io.avaje.inject.spi.Module.Custom {

  private final Class<?>[] provides = new Class[] {};
  private final Class<?>[] requires = new Class[] { BaseScope.class };
  private Builder builder;

  @Override
  public Class<?>[] provides() {
    return provides;
  }

  @Override
  public Class<?>[] requires() {
    return requires;
  }

  @Override
  public Class<?>[] classes() {
    return new Class<?>[] {
    SiteTask.class
    };
  }

  @Override
  public void build(Builder builder) {
    this.builder = builder;
    build_tasks_SiteTask();
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.SiteTask",
    provides = { "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.app.ConveyorBuild" }
  )
  protected void build_tasks_SiteTask() {
    SiteTask$DI.build(builder);
  }
}
