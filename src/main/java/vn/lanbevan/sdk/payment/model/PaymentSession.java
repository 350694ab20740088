/*
 * Built by PaymentResponse.GSON from the sign-in answer merged with the device fields. Names map
 * by the underscore policy, for example channel_cfg to channelCfg, ip_user to ipUser and
 * package_name to packageName. A key absent from the merged JSON leaves its field null, or 0 for
 * the longs.
 */
package vn.lanbevan.sdk.payment.model;

/**
 * The signed-in session: what the sign-in answer gave and what the device told. The payment
 * links carry every value.
 */
public class PaymentSession {

    private String accessToken, moboId, channel, channelCfg, trackingInfo, ipUser;
    private String version, sdkVersion, deviceId, app, telco, userAgent, platform, packageName, lang;
    /**
     * requestTime is the device's time in whole seconds when sign-in was sent. timeOffset is
     * derived from it and the server's time.
     */
    private long requestTime, timeOffset;

    public String getAccessToken() {
        return accessToken;
    }

    public String getMoboId() {
        return moboId;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelCfg() {
        return channelCfg;
    }

    public String getTrackingInfo() {
        return trackingInfo;
    }

    public String getIpUser() {
        return ipUser;
    }

    public String getVersion() {
        return version;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getApp() {
        return app;
    }

    public String getTelco() {
        return telco;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLang() {
        return lang;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /** Server time less device time, in seconds. */
    public long getTimeOffset() {
        return timeOffset;
    }
}
