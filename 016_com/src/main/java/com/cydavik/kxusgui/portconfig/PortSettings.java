/*
 * Holds one port's connection preferences: automatic audio and video connection, a preferred
 * connection type, video tuning for G4, G3 and G2, a smart card reader name, playback and capture
 * audio formats with buffer sizes, and whether the port is included in the port scanner. The
 * public constructor takes strings and ints: it turns text into enum constants through
 * findEnumConstant and builds SampleFormat objects from separate rate, size and channel numbers.
 * The no-argument constructor produces fixed defaults instead. The accessors run the other way.
 * The Name getters and the per-component audio getters flatten the fields back into strings and
 * ints, and the ByName setters parse the strings again, so a settings object can pass through
 * plain text and numbers and be rebuilt.
 */
package com.cydavik.kxusgui.portconfig;

import nn.pp.audiocore.SampleFormat;
import nn.pp.obmevex.ConsoleSettings.ColorDepth;
import nn.pp.obmevex.ConsoleSettings.ConnectionSpeed;
import nn.pp.obmevex.ConsoleSettings.ConnectionType;
import nn.pp.obmevex.ConsoleSettings.Smoothing;
import nn.pp.obmevex.ConsoleSettings.Subsampling;

/**
 * Saves settings for a port.
 */
public final class PortSettings {
    /**
     * Indicates whether audio should be connected automatically.
     */
    private boolean autoConnectAudio;
    /**
     * Indicates whether video should be connected automatically.
     */
    private boolean autoConnectVideo;

    /**
     * The preferred connection type
     */
    private ConnectionType preferredConnectionType;

    /*
     * G4 settings
     */

    /**
     * The video encoding color subsampling.
     */
    private Subsampling g4Subsampling;
    /**
     * Whether color subsampling should be determined automatically.
     */
    private boolean g4SubsamplingAuto;

    /*
     * G3 settings
     */

    /**
     * The video connection speed
     */
    private ConnectionSpeed g3ConnectionSpeed;
    /**
     * The video color depth
     */
    private ColorDepth g3ColorDepth;
    /**
     * The video noise filter setting
     */
    private int noiseFilter;

    /*
     * G2 settings
     */
    private ConnectionSpeed g2ConnectionSpeed;
    private ColorDepth g2ColorDepth;
    private Smoothing g2Smoothing;

    /*
     * Smart card settings
     */
    private String preferredSmartCardReader;

    /*
     * Playback audio settings
     */
    private boolean connectPlaybackDevice;
    /**
     * Stays null when the public constructor gets a zero rate, size or channel count, or when
     * setPlaybackFormat is given null; the three component getters then report 0.
     */
    private SampleFormat playbackFormat;
    /**
     * Stored exactly as given, with no range check; it does not depend on whether playbackFormat
     * is set.
     */
    private int playbackBufferSize;

    /*
     * Capture audio settings
     */
    private boolean connectCaptureDevice;
    /**
     * Follows the same null rule as playbackFormat: it is null unless all three capture numbers
     * were nonzero, or unless it was set directly.
     */
    private SampleFormat captureFormat;
    /**
     * The private constructor never assigns this field, so an object made with the no-argument
     * constructor keeps Java's default of 0.
     */
    private int captureBufferSize;

    /*
     * Port scanner settings
     */
    private boolean includeInPortScanner;

    /**
     * Compares each constant's toString(), not name(), with the given text and returns the first
     * match in declaration order. A null name never matches, because String.equals(null) is false.
     * An unknown or misspelled name also yields null, so callers get null instead of an exception.
     * The search is linear over getEnumConstants().
     */
    private static <T extends Enum<?>> T findEnumConstant(Class<T> type, String name) {
        for (T t : type.getEnumConstants()) {
            if (t.toString().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Creates an instance with default values; the arguments are ignored.
     */
    private PortSettings(boolean autoConnectAudio, boolean autoConnectVideo,
            ConnectionType preferredConnectionType, Subsampling g4Subsampling, boolean g4SubsamplingAuto,
            ConnectionSpeed g3ConnectionSpeed, ColorDepth g3ColorDepth, int noiseFilter,
            ConnectionSpeed g2ConnectionSpeed, ColorDepth g2ColorDepth, Smoothing g2Smoothing,
            String preferredSmartCardReader, boolean connectPlaybackDevice, SampleFormat playbackFormat, int playbackBufferSize,
            boolean connectCaptureDevice, SampleFormat captureFormat, boolean includeInPortScanner) {
        // The defaults are: nothing connects automatically, every enum, format and reader field is
        // null, buffer size and noise filter are set to fixed numbers, and subsampling is
        // automatic.
        this.autoConnectAudio = false;
        this.autoConnectVideo = false;
        this.preferredConnectionType = null;
        this.g4Subsampling = null;
        // The only flag that starts true, so a default object has a null g4Subsampling but
        // automatic subsampling switched on.
        this.g4SubsamplingAuto = true;
        this.g3ConnectionSpeed = null;
        this.g3ColorDepth = null;
        // The default noise filter value; this class stores and returns it but gives it no
        // meaning.
        this.noiseFilter = -1;
        this.g2ConnectionSpeed = null;
        this.g2ColorDepth = null;
        this.g2Smoothing = null;
        this.preferredSmartCardReader = null;
        this.connectPlaybackDevice = false;
        this.playbackFormat = null;
        this.playbackBufferSize = 0;
        this.connectCaptureDevice = false;
        this.captureFormat = null;
        this.captureFormat = null;
        this.includeInPortScanner = false;
    }

    /**
     * Rebuilds settings from primitive and string values, with each enum given as the toString()
     * text of its constant and each audio format given as three separate ints. Its 23 parameters
     * keep it distinct from the private 18-parameter constructor.
     */
    public PortSettings(boolean autoConnectAudio, boolean autoConnectVideo,
            String preferredConnectionType, String g4Subsampling,
            boolean g4SubsamplingAuto,
            String g3ConnectionSpeed, String g3ColorDepth, int noiseFilter,
            String g2ConnectionSpeed, String g2ColorDepth, String g2Smoothing,
            String preferredSmartCardReader, boolean connectPlaybackDevice,
            int playbackSampleSizeInBits, int playbackSampleRate, int playbackChannels,
            int playbackBufferSize, boolean connectCaptureDevice,
            int captureSampleSizeInBits, int captureSamplesPerSecond, int captureChannels,
            int captureBufferSize, boolean includeInPortScanner) {
        this.autoConnectAudio = autoConnectAudio;
        this.autoConnectVideo = autoConnectVideo;
        // Every enum argument goes through findEnumConstant, so a null or unrecognized name leaves
        // that field null instead of failing the construction.
        this.preferredConnectionType = findEnumConstant(ConnectionType.class, preferredConnectionType);
        this.g4Subsampling = findEnumConstant(Subsampling.class, g4Subsampling);
        this.g4SubsamplingAuto = g4SubsamplingAuto;
        this.g3ConnectionSpeed = findEnumConstant(ConnectionSpeed.class, g3ConnectionSpeed);
        this.g3ColorDepth = findEnumConstant(ColorDepth.class, g3ColorDepth);
        this.noiseFilter = noiseFilter;
        this.g2ConnectionSpeed = findEnumConstant(ConnectionSpeed.class, g2ConnectionSpeed);
        this.g2ColorDepth = findEnumConstant(ColorDepth.class, g2ColorDepth);
        this.g2Smoothing = findEnumConstant(Smoothing.class, g2Smoothing);
        this.preferredSmartCardReader = preferredSmartCardReader;
        this.connectPlaybackDevice = connectPlaybackDevice;
        // A SampleFormat is built only when all three numbers are nonzero. For example, 16 bits at
        // 44100 Hz with 0 channels leaves playbackFormat null, while the buffer size is still
        // stored. SampleFormat takes rate first, then size, then channels, which is a different
        // order from these parameters.
        if (playbackSampleRate != 0 && playbackSampleSizeInBits != 0 && playbackChannels != 0) {
            this.playbackFormat = new SampleFormat(playbackSampleRate,
                    playbackSampleSizeInBits, playbackChannels);
        }
        this.playbackBufferSize = playbackBufferSize;
        this.connectCaptureDevice = connectCaptureDevice;
        // Same rule as playback: any zero among rate, size and channels leaves captureFormat
        // unset, i.e. null.
        if (captureSamplesPerSecond != 0 && captureSampleSizeInBits != 0 && captureChannels != 0) {
            this.captureFormat = new SampleFormat(captureSamplesPerSecond,
                    captureSampleSizeInBits, captureChannels);
        }
        this.captureBufferSize = captureBufferSize;
        this.includeInPortScanner = includeInPortScanner;
    }

    /**
     * Resolves to the private constructor, because its 18 arguments match that signature and not
     * the public 23-parameter one; the new object therefore carries the private constructor's
     * defaults.
     */
    public PortSettings() {
        this(false, false, null, null, true, null, null, -1,
                null, null, null, null, false, null, 0, false, null, false);
    }

    /*
     * Getters and setters
     */
    public final boolean isAutoConnectAudio() {
        return autoConnectAudio;
    }

    public final void setAutoConnectAudio(boolean autoConnectAudio) {
        this.autoConnectAudio = autoConnectAudio;
    }

    public final boolean isAutoConnectVideo() {
        return autoConnectVideo;
    }

    public final void setAutoConnectVideo(boolean autoConnectVideo) {
        this.autoConnectVideo = autoConnectVideo;
    }

    public final Subsampling getG4Subsampling() {
        return g4Subsampling;
    }

    /**
     * Returns "" instead of null when the field is unset, so the result can be written out
     * directly; each of the other enum Name getters follows the same pattern.
     */
    public final String getG4SubsamplingName() {
        return (g4Subsampling != null ? g4Subsampling.toString() : "");
    }

    public final void setG4Subsampling(Subsampling g4Subsampling) {
        this.g4Subsampling = g4Subsampling;
    }

    public final boolean isG4SubsamplingAuto() {
        return g4SubsamplingAuto;
    }

    public final void setG4SubsamplingAuto(boolean g4SubsamplingAuto) {
        this.g4SubsamplingAuto = g4SubsamplingAuto;
    }

    /**
     * Parses with findEnumConstant. A name that matches no constant's toString() clears the field
     * to null rather than keeping the previous value.
     */
    public final void setG4SubsamplingByName(String g4Subsampling) {
        this.g4Subsampling = findEnumConstant(Subsampling.class, g4Subsampling);
    }

    public final ConnectionType getPreferredConnectionType() {
        return preferredConnectionType;
    }

    public final String getPreferredConnectionTypeName() {
        return (preferredConnectionType != null ? preferredConnectionType.toString() : "");
    }

    public final void setPreferredConnectionType(ConnectionType preferredConnectionType) {
        this.preferredConnectionType = preferredConnectionType;
    }

    /**
     * Same parsing and same null-on-no-match rule as setG4SubsamplingByName.
     */
    public final void setPreferredConnectionTypeByName(String preferredConnectionType) {
        this.preferredConnectionType = findEnumConstant(ConnectionType.class,
                preferredConnectionType);
    }

    public final ConnectionSpeed getG3ConnectionSpeed() {
        return g3ConnectionSpeed;
    }

    public final String getG3ConnectionSpeedName() {
        return (g3ConnectionSpeed != null ? g3ConnectionSpeed.toString() : "");
    }

    public final void setG3ConnectionSpeed(ConnectionSpeed g3ConnectionSpeed) {
        this.g3ConnectionSpeed = g3ConnectionSpeed;
    }

    /**
     * G2 uses the same ConnectionSpeed enum, so any name that this setter accepts is accepted by
     * setG2ConnectionSpeedByName as well.
     */
    public final void setG3ConnectionSpeedByName(String g3ConnectionSpeed) {
        this.g3ConnectionSpeed = findEnumConstant(ConnectionSpeed.class, g3ConnectionSpeed);
    }

    public final ColorDepth getG3ColorDepth() {
        return g3ColorDepth;
    }

    public final String getG3ColorDepthName() {
        return (g3ColorDepth != null ? g3ColorDepth.toString() : "");
    }

    public final void setG3ColorDepth(ColorDepth g3ColorDepth) {
        this.g3ColorDepth = g3ColorDepth;
    }

    public final void setG3ColorDepthByName(String g3ColorDepth) {
        this.g3ColorDepth = findEnumConstant(ColorDepth.class, g3ColorDepth);
    }

    public final int getNoiseFilter() {
        return noiseFilter;
    }

    /**
     * Any int is stored without a check, including the -1 default.
     */
    public final void setNoiseFilter(int noiseFilter) {
        this.noiseFilter = noiseFilter;
    }

    public final ConnectionSpeed getG2ConnectionSpeed() {
        return g2ConnectionSpeed;
    }

    public final String getG2ConnectionSpeedName() {
        return (g2ConnectionSpeed != null ? g2ConnectionSpeed.toString() : "");
    }

    public final void setG2ConnectionSpeed(ConnectionSpeed g2ConnectionSpeed) {
        this.g2ConnectionSpeed = g2ConnectionSpeed;
    }

    public final void setG2ConnectionSpeedByName(String g2ConnectionSpeed) {
        this.g2ConnectionSpeed = findEnumConstant(ConnectionSpeed.class, g2ConnectionSpeed);
    }

    public final ColorDepth getG2ColorDepth() {
        return g2ColorDepth;
    }

    public final String getG2ColorDepthName() {
        return (g2ColorDepth != null ? g2ColorDepth.toString() : "");
    }

    public final void setG2ColorDepth(ColorDepth g2ColorDepth) {
        this.g2ColorDepth = g2ColorDepth;
    }

    public final void setG2ColorDepthByName(String g2ColorDepth) {
        this.g2ColorDepth = findEnumConstant(ColorDepth.class, g2ColorDepth);
    }

    public final Smoothing getG2Smoothing() {
        return g2Smoothing;
    }

    public final String getG2SmoothingName() {
        return (g2Smoothing != null ? g2Smoothing.toString() : "");
    }

    public final void setG2Smoothing(Smoothing g2Smoothing) {
        this.g2Smoothing = g2Smoothing;
    }

    public final void setG2SmoothingByName(String g2Smoothing) {
        this.g2Smoothing = findEnumConstant(Smoothing.class, g2Smoothing);
    }

    /**
     * Maps null to "" for callers, but toString prints the raw field, which shows null when no
     * reader is set.
     */
    public final String getPreferredSmartCardReader() {
        return (preferredSmartCardReader != null ? preferredSmartCardReader : "");
    }

    public final void setPreferredSmartCardReader(String preferredSmartCardReader) {
        this.preferredSmartCardReader = preferredSmartCardReader;
    }

    public final boolean isConnectPlaybackDevice() {
        return connectPlaybackDevice;
    }

    public final void setConnectPlaybackDevice(boolean connectPlaybackDevice) {
        this.connectPlaybackDevice = connectPlaybackDevice;
    }

    public final SampleFormat getPlaybackFormat() {
        return playbackFormat;
    }

    /**
     * Reports 0 when no format is set. This matches the zero that the public constructor treats as
     * unset, so a value read here and passed back in produces a null format again. The sample rate
     * is narrowed to int by the cast.
     */
    public final int getPlaybackSampleRate() {
        return (playbackFormat != null ? (int) playbackFormat.getSampleRate() : 0);
    }

    public final int getPlaybackSampleSizeInBits() {
        return (playbackFormat != null ? playbackFormat.getSampleSizeInBits() : 0);
    }
    public final int getPlaybackChannels() {
        return (playbackFormat != null ? playbackFormat.getChannels() : 0);
    }

    /**
     * Takes the format as given. Null is accepted, and the three playback component getters then
     * return 0.
     */
    public final void setPlaybackFormat(SampleFormat playbackFormat) {
        this.playbackFormat = playbackFormat;
    }

    public final int getPlaybackBufferSize() {
        return playbackBufferSize;
    }

    public final void setPlaybackBufferSize(int playbackBufferSize) {
        this.playbackBufferSize = playbackBufferSize;
    }

    public final boolean isConnectCaptureDevice() {
        return connectCaptureDevice;
    }

    public final void setConnectCaptureDevice(boolean connectCaptureDevice) {
        this.connectCaptureDevice = connectCaptureDevice;
    }

    public final SampleFormat getCaptureFormat() {
        return captureFormat;
    }

    /**
     * Uses the same zero-for-null rule as the playback getters, so these three values can be fed
     * straight back into the public constructor.
     */
    public final int getCaptureSampleRate() {
        return (captureFormat != null ? (int) captureFormat.getSampleRate() : 0);
    }

    public final int getCaptureSampleSizeInBits() {
        return (captureFormat != null ? captureFormat.getSampleSizeInBits() : 0);
    }

    public final int getCaptureChannels() {
        return (captureFormat != null ? captureFormat.getChannels() : 0);
    }

    /**
     * Replaces the format outright; nothing here checks it against captureBufferSize or
     * connectCaptureDevice.
     */
    public final void setCaptureFormat(SampleFormat captureFormat) {
        this.captureFormat = captureFormat;
    }

    public final int getCaptureBufferSize() {
        return captureBufferSize;
    }

    public final void setCaptureBufferSize(int captureBufferSize) {
        this.captureBufferSize = captureBufferSize;
    }

    public final boolean isIncludeInPortScanner() {
        return includeInPortScanner;
    }

    public final void setIncludeInPortScanner(boolean includeInPortScanner) {
        this.includeInPortScanner = includeInPortScanner;
    }

    /**
     * Lists the fields for logging through their own toString() methods; a field that is null,
     * enum or format, prints as null rather than as the "" that the getters return.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PortSettings [autoConnectAudio=").append(autoConnectAudio)
                .append(", preferredConnectionType=").append(preferredConnectionType)
                .append(", g4Subsampling: ").append(g4Subsampling)
                .append(", g4SubsamplingAuto: ").append(g4SubsamplingAuto)
                .append(", g3ConnectionSpeed=").append(g3ConnectionSpeed)
                .append(", g3ColorDepth=").append(g3ColorDepth)
                .append(", noiseFilter=").append(noiseFilter)
                .append(", g2ConnectionSpeed=").append(g2ConnectionSpeed)
                .append(", g2ColorDepth=").append(g2ColorDepth)
                .append(", g2Smoothing=").append(g2Smoothing)
                .append(", preferredSmartCardReader=").append(preferredSmartCardReader)
                .append(", connectPlaybackDevice=").append(connectPlaybackDevice)
                .append(", playbackFormat=").append(playbackFormat)
                .append(", playbackBufferSize=").append(playbackBufferSize)
                .append(", connectCaptureDevice=").append(connectCaptureDevice)
                .append(", captureFormat=").append(captureFormat)
                .append(", captureBufferSize=").append(captureBufferSize)
                .append(", includeInPortScanner=").append(includeInPortScanner)
                .append("]");
        return builder.toString();
    }
}
