package hydraulic.conveyor;

import hydraulic.conveyor.app.MachineScope;
import hydraulic.conveyor.config.views.MacConfig;
import hydraulic.conveyor.mac.MacKeys;
import hydraulic.conveyor.mac.MacKeys$DI;
import hydraulic.conveyor.tasks.NotarizedMacZipTask;
import hydraulic.conveyor.tasks.NotarizedMacZipTask$DI;
import hydraulic.conveyor.tasks.UnnotarizedMacZipTask;
import hydraulic.conveyor.tasks.UnnotarizedMacZipTask$DI;
import hydraulic.conveyor.tasks.mac.AppleIconConversionTask;
import hydraulic.conveyor.tasks.mac.AppleIconConversionTask$DI;
import hydraulic.conveyor.tasks.mac.MacAppTask;
import hydraulic.conveyor.tasks.mac.MacAppTask$DI;
import hydraulic.conveyor.tasks.mac.MacConfigAccess;
import hydraulic.conveyor.tasks.mac.MacConfigAccess$DI;
import hydraulic.conveyor.tasks.mac.NotarizedMacAppTask;
import hydraulic.conveyor.tasks.mac.NotarizedMacAppTask$DI;
import hydraulic.conveyor.tasks.mac.SparkleAppCastTask;
import hydraulic.conveyor.tasks.mac.SparkleAppCastTask$DI;
import hydraulic.conveyor.tasks.mac.SparkleInputsTask;
import hydraulic.conveyor.tasks.mac.SparkleInputsTask$DI;

import io.avaje.inject.InjectModule;
import io.avaje.inject.spi.Builder;
import io.avaje.inject.spi.DependencyMeta;
import io.avaje.inject.spi.Generated;

@Generated("io.avaje.inject.generator")
@InjectModule(
  requires = {MachineScope.class, MacConfig.class},
  customScopeType = "hydraulic.conveyor.app.MacScope"
)
public class MacModule implements io.avaje.inject.spi.Module.Custom {
  private final Class<?>[] provides = new Class<?>[] {};

  private final Class<?>[] requires = new Class<?>[] {MachineScope.class, MacConfig.class};

  private Builder builder;

  private MacConfig macConfig;

  public MacModule(final MacConfig macConfig) {
    this.macConfig = macConfig;
  }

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
    return new Class<?>[] {AppleIconConversionTask.class, SparkleInputsTask.class, MacKeys.class, MacConfigAccess.class, MacAppTask.class, UnnotarizedMacZipTask.class, NotarizedMacAppTask.class, NotarizedMacZipTask.class, SparkleAppCastTask.class};
  }

  @Override
  public void build(final Builder builder) {
    builder.withBean(MacConfig.class, macConfig);
    this.builder = builder;
    build_mac_AppleIconConversionTask();
    build_mac_SparkleInputsTask();
    build_mac_MacKeys();
    build_mac_MacConfigAccess();
    build_mac_MacAppTask();
    build_tasks_UnnotarizedMacZipTask_unnotarized();
    build_mac_NotarizedMacAppTask();
    build_tasks_NotarizedMacZipTask_notarized();
    build_mac_SparkleAppCastTask();
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.AppleIconConversionTask",
    provides = {"hydraulic.conveyor.tasks.AbstractIconConversionTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig"}
  )
  protected void build_mac_AppleIconConversionTask() {
    AppleIconConversionTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.SparkleInputsTask",
    provides = {"hydraulic.factory.config.AbstractLayoutTreeTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.MacConfig"}
  )
  protected void build_mac_SparkleInputsTask() {
    SparkleInputsTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.mac.MacKeys",
    dependsOn = {"hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.config.views.MacConfig", "hydraulic.conveyor.app.ConveyorBuild"}
  )
  protected void build_mac_MacKeys() {
    MacKeys$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.MacConfigAccess",
    dependsOn = {"hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.config.views.MacConfig", "hydraulic.conveyor.mac.MacKeys"}
  )
  protected void build_mac_MacConfigAccess() {
    MacConfigAccess$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.MacAppTask",
    provides = {"hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.mac.AppleIconConversionTask", "dev.hydraulic.types.machines.CPUArchitecture", "hydraulic.conveyor.tasks.mac.SparkleInputsTask", "hydraulic.conveyor.mac.MacKeys", "hydraulic.conveyor.tasks.mac.MacConfigAccess", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.tasks.jvm.JVMAppTaskHelper", "hydraulic.conveyor.tasks.BaseConfiguredInputsTask", "hydraulic.conveyor.tasks.electron.ElectronTask"}
  )
  protected void build_mac_MacAppTask() {
    MacAppTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.UnnotarizedMacZipTask",
    name = "unnotarized",
    provides = {"hydraulic.factory.tasks.std.ArchiveTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.conveyor.tasks.MacZipTask", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.mac.MacAppTask", "hydraulic.conveyor.config.views.AppConfig", "dev.hydraulic.types.machines.Machine"}
  )
  protected void build_tasks_UnnotarizedMacZipTask_unnotarized() {
    UnnotarizedMacZipTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.NotarizedMacAppTask",
    provides = {"hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.UnnotarizedMacZipTask", "hydraulic.conveyor.tasks.mac.MacAppTask", "hydraulic.conveyor.config.views.MacConfig", "hydraulic.conveyor.mac.MacKeys"}
  )
  protected void build_mac_NotarizedMacAppTask() {
    NotarizedMacAppTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.NotarizedMacZipTask",
    name = "notarized",
    provides = {"hydraulic.factory.tasks.std.ArchiveTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.conveyor.tasks.MacZipTask", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.mac.NotarizedMacAppTask", "hydraulic.conveyor.config.views.AppConfig", "dev.hydraulic.types.machines.Machine"}
  )
  protected void build_tasks_NotarizedMacZipTask_notarized() {
    NotarizedMacZipTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.mac.SparkleAppCastTask",
    provides = {"hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.mac.MacKeys", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.tasks.UnnotarizedMacZipTask", "hydraulic.conveyor.tasks.NotarizedMacZipTask"}
  )
  protected void build_mac_SparkleAppCastTask() {
    SparkleAppCastTask$DI.build(builder);
  }
}
