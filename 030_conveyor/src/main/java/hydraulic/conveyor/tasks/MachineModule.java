package hydraulic.conveyor.tasks;

import dev.hydraulic.types.machines.CPUArchitecture;
import dev.hydraulic.types.machines.Machine;
import dev.hydraulic.types.machines.OperatingSystem;

import hydraulic.conveyor.app.BaseScope;
import hydraulic.conveyor.tasks.electron.ElectronTask;
import hydraulic.conveyor.tasks.electron.ElectronTask$DI;
import hydraulic.conveyor.tasks.jvm.DevJDKTask;
import hydraulic.conveyor.tasks.jvm.DevJDKTask$DI;
import hydraulic.conveyor.tasks.jvm.JDKInputsTask;
import hydraulic.conveyor.tasks.jvm.JDKInputsTask$DI;
import hydraulic.conveyor.tasks.jvm.JVMAppTaskHelper;
import hydraulic.conveyor.tasks.jvm.JVMAppTaskHelper$DI;
import hydraulic.conveyor.tasks.jvm.JVMTask;
import hydraulic.conveyor.tasks.jvm.JVMTask$DI;
import hydraulic.conveyor.tasks.jvm.LinkerJDKTask;
import hydraulic.conveyor.tasks.jvm.LinkerJDKTask$DI;
import hydraulic.conveyor.tasks.jvm.ProcessedJarsTask;
import hydraulic.conveyor.tasks.jvm.ProcessedJarsTask$DI;

import io.avaje.inject.InjectModule;
import io.avaje.inject.spi.Builder;
import io.avaje.inject.spi.DependencyMeta;
import io.avaje.inject.spi.Generated;

@Generated("io.avaje.inject.generator")
@InjectModule(
  requires = {BaseScope.class, Machine.class, OperatingSystem.class, CPUArchitecture.class},
  customScopeType = "hydraulic.conveyor.app.MachineScope"
)
public class MachineModule implements io.avaje.inject.spi.Module.Custom {

  private final Class<?>[] provides = new Class[] {};
  private final Class<?>[] requires = new Class[] { BaseScope.class, Machine.class, OperatingSystem.class, CPUArchitecture.class };
  private Machine machine;
  private OperatingSystem operatingSystem;
  private CPUArchitecture cpuarchitecture;
  private Builder builder;

  public MachineModule(Machine machine, OperatingSystem operatingSystem, CPUArchitecture cpuarchitecture) {
    this.machine = machine;
    this.operatingSystem = operatingSystem;
    this.cpuarchitecture = cpuarchitecture;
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
    return new Class<?>[] {
    JDKInputsTask.class,
    BaseConfiguredInputsTask.class,
    ElectronTask.class,
    PackageTask.class,
    AppTask.class,
    LinkerJDKTask.class,
    ProcessedJarsTask.class,
    JVMTask.class,
    DevJDKTask.class,
    JVMAppTaskHelper.class
    };
  }

  @Override
  public void build(Builder builder) {
    builder.withBean(Machine.class, machine);
    builder.withBean(OperatingSystem.class, operatingSystem);
    builder.withBean(CPUArchitecture.class, cpuarchitecture);
    this.builder = builder;
    build_jvm_JDKInputsTask();
    build_tasks_BaseConfiguredInputsTask();
    build_electron_ElectronTask();
    build_tasks_PackageTask();
    build_tasks_AppTask();
    build_jvm_LinkerJDKTask();
    build_jvm_ProcessedJarsTask();
    build_jvm_JVMTask();
    build_jvm_DevJDKTask();
    build_jvm_JVMAppTaskHelper();
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.JDKInputsTask",
    provides = { "hydraulic.factory.config.AbstractLayoutTreeTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.config.views.AppConfig" }
  )
  protected void build_jvm_JDKInputsTask() {
    JDKInputsTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.BaseConfiguredInputsTask",
    provides = { "hydraulic.factory.config.AbstractLayoutTreeTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "dev.hydraulic.types.machines.Machine" }
  )
  protected void build_tasks_BaseConfiguredInputsTask() {
    BaseConfiguredInputsTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.electron.ElectronTask",
    provides = { "hydraulic.factory.config.AbstractLayoutTreeTask", "hydraulic.factory.tasks.cached.CachedTreeTask", "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.cached.SummarizablePathTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.config.views.AppConfig" }
  )
  protected void build_electron_ElectronTask() {
    ElectronTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.PackageTask",
    provides = { "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable" },
    dependsOn = { "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.app.ConveyorBuild" }
  )
  protected void build_tasks_PackageTask() {
    PackageTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.AppTask",
    provides = { "hydraulic.factory.tasks.BuildTaskWithResult<java.nio.file.Path>", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable" },
    dependsOn = { "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.app.ConveyorBuild" }
  )
  protected void build_tasks_AppTask() {
    AppTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.LinkerJDKTask",
    provides = { "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.jvm.JDKInputsTask" }
  )
  protected void build_jvm_LinkerJDKTask() {
    LinkerJDKTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.ProcessedJarsTask",
    provides = { "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.tasks.BaseConfiguredInputsTask", "hydraulic.conveyor.tasks.jvm.JDKInputsTask", "hydraulic.conveyor.tasks.jvm.LinkerJDKTask", "hydraulic.conveyor.config.views.AppConfig" }
  )
  protected void build_jvm_ProcessedJarsTask() {
    ProcessedJarsTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.JVMTask",
    provides = { "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.tasks.jvm.LinkerJDKTask", "hydraulic.conveyor.tasks.jvm.JDKInputsTask", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.tasks.jvm.ProcessedJarsTask" }
  )
  protected void build_jvm_JVMTask() {
    JVMTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.DevJDKTask",
    provides = { "hydraulic.factory.tasks.cached.CachedBuildTask", "hydraulic.factory.tasks.BuildTaskWithResult", "hydraulic.factory.tasks.BuildTask", "hydraulic.factory.builds.Summarizable", "hydraulic.factory.builds.Summarizable", "hydraulic.types.progress.Progress.Trackable", "hydraulic.factory.tasks.Gettable", "hydraulic.factory.tasks.cached.DiskCacheable" },
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.tasks.jvm.LinkerJDKTask", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.tasks.jvm.ProcessedJarsTask", "hydraulic.conveyor.tasks.jvm.JDKInputsTask" }
  )
  protected void build_jvm_DevJDKTask() {
    DevJDKTask$DI.build(builder);
  }

  @DependencyMeta(
    type = "hydraulic.conveyor.tasks.jvm.JVMAppTaskHelper",
    dependsOn = { "hydraulic.conveyor.app.ConveyorBuild", "dev.hydraulic.types.machines.Machine", "hydraulic.conveyor.config.views.AppConfig", "hydraulic.conveyor.tasks.BaseConfiguredInputsTask", "hydraulic.conveyor.tasks.jvm.JVMTask", "hydraulic.conveyor.tasks.jvm.ProcessedJarsTask", "hydraulic.conveyor.tasks.jvm.JDKInputsTask" }
  )
  protected void build_jvm_JVMAppTaskHelper() {
    JVMAppTaskHelper$DI.build(builder);
  }
}
