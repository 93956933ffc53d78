package hydraulic.conveyor;

import hydraulic.conveyor.app.MachineScope;
import hydraulic.conveyor.config.views.WindowsConfig;
import hydraulic.conveyor.tasks.WindowsZipTask;
import hydraulic.conveyor.tasks.WindowsZipTask$DI;
import hydraulic.conveyor.tasks.win.AppInstallerTask;
import hydraulic.conveyor.tasks.win.AppInstallerTask$DI;
import hydraulic.conveyor.tasks.win.WindowsAppTask;
import hydraulic.conveyor.tasks.win.WindowsAppTask$DI;
import hydraulic.conveyor.tasks.win.WindowsIconTask;
import hydraulic.conveyor.tasks.win.WindowsIconTask$DI;
import hydraulic.conveyor.tasks.win.WindowsMSIXTask;
import hydraulic.conveyor.tasks.win.WindowsMSIXTask$DI;
import hydraulic.conveyor.win.WindowsKeys;
import hydraulic.conveyor.win.WindowsKeys$DI;

import io.avaje.inject.InjectModule;
import io.avaje.inject.spi.Builder;
import io.avaje.inject.spi.DependencyMeta;
import io.avaje.inject.spi.Generated;

@Generated("io.avaje.inject.generator")
@InjectModule(
  requires = {MachineScope.class, WindowsConfig.class},
  customScopeType = "hydraulic.conveyor.app.WindowsScope"
)
public class WindowsModule implements io.avaje.inject.spi.Module.Custom {
  private final Class<?>[] provides = new Class<?>[] {};

  private final Class<?>[] requires = new Class<?>[] {MachineScope.class, WindowsConfig.class};

  private Builder builder;

  private WindowsConfig windowsConfig;

  public WindowsModule(final WindowsConfig windowsConfig) {
    this.windowsConfig = windowsConfig;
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
    return new Class<?>[] {WindowsIconTask.class, WindowsKeys.class, WindowsAppTask.class, WindowsMSIXTask.class, WindowsZipTask.class, AppInstallerTask.class};
  }

  @Override
  public void build(final Builder builder) {
    builder.withBean(WindowsConfig.class, windowsConfig);
    this.builder = builder;
    build_win_WindowsIconTask();
    build_win_WindowsKeys();
    build_win_WindowsAppTask();
    build_win_WindowsMSIXTask();
    build_tasks_WindowsZipTask();
    build_win_AppInstallerTask();
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.win.WindowsIconTask",
    provides = {"hydraulic.conveyor.tasks.AbstractIconConversionTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig"}
  )
  protected void build_win_WindowsIconTask() {
    WindowsIconTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.win.WindowsKeys",
    dependsOn = {"hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.config.views.WindowsConfig"}
  )
  protected void build_win_WindowsKeys() {
    WindowsKeys$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.win.WindowsAppTask",
    provides = {"hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.tasks.win.WindowsIconTask", "hydraulic.conveyor.config.views.WindowsConfig", "hydraulic.conveyor.win.WindowsKeys", "hydraulic.conveyor.tasks.jvm.JVMAppTaskHelper", "hydraulic.conveyor.tasks.BaseConfiguredInputsTask", "hydraulic.conveyor.tasks.electron.ElectronTask"}
  )
  protected void build_win_WindowsAppTask() {
    WindowsAppTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.win.WindowsMSIXTask",
    provides = {"hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.config.views.WindowsConfig", "hydraulic.conveyor.tasks.win.WindowsAppTask", "hydraulic.conveyor.tasks.win.WindowsIconTask", "dev.hydraulic.types.machines.CPUArchitecture", "hydraulic.conveyor.win.WindowsKeys"}
  )
  protected void build_win_WindowsMSIXTask() {
    WindowsMSIXTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.WindowsZipTask",
    provides = {"hydraulic.factory.tasks.std.ArchiveTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.tasks.win.WindowsAppTask", "dev.hydraulic.types.machines.Machine"}
  )
  protected void build_tasks_WindowsZipTask() {
    WindowsZipTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.win.AppInstallerTask",
    provides = {"hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable"},
    dependsOn = {"hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.config.views.WindowsConfig", "hydraulic.conveyor.win.WindowsKeys", "hydraulic.conveyor.tasks.win.WindowsMSIXTask"}
  )
  protected void build_win_AppInstallerTask() {
    AppInstallerTask$DI.build(builder);
  }
}
