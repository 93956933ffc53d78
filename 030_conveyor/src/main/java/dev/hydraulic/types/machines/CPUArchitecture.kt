package dev.hydraulic.types.machines

/** A processor family that packages are built for. */
enum class CPUArchitecture(private val microsoftName: String) {
    X86_64("x64"),
    AARCH64("arm64");

    /** The name Windows package manifests use, such as `x64`. */
    fun getMicrosoftName(): String = microsoftName
}
