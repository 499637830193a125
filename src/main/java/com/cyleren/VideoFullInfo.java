/*
 * Holds seven video playback measurements in public mutable fields and renders them as name=value
 * pairs inside braces.
 */
package com.cyleren;

public final class VideoFullInfo {
    public double initialBufferTime;
    public double stallingRatio;
    public double videoPlayDuration;
    public double videoBitrate;
    public int videoResolution;
    public int videoCode;
    public int videoCodeProfile;

    @Override
    public final String toString() {
        // With every field at its default, the output begins "VideoFullInfo{initialBufferTime=0.0,
        // stallingRatio=0.0" and ends "videoCodeProfile=0}".
        StringBuilder builder = new StringBuilder("VideoFullInfo{initialBufferTime=").append(this.initialBufferTime);
        builder.append(", stallingRatio=");
        builder.append(this.stallingRatio);
        builder.append(", videoPlayDuration=");
        builder.append(this.videoPlayDuration);
        builder.append(", videoBitrate=");
        builder.append(this.videoBitrate);
        builder.append(", videoResolution=");
        builder.append(this.videoResolution);
        builder.append(", videoCode=");
        builder.append(this.videoCode);
        builder.append(", videoCodeProfile=");
        builder.append(this.videoCodeProfile);
        builder.append('}');
        return builder.toString();
    }
}
