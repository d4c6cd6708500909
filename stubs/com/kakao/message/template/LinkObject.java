// Stand-in for the KakaoLink SDK: the link attached to a message template (stubs/, not the real library).
package com.kakao.message.template;

public class LinkObject {
    private final String webUrl, mobileWebUrl;
    private LinkObject(Builder b) { webUrl = b.webUrl; mobileWebUrl = b.mobileWebUrl; }
    public static Builder newBuilder() { return new Builder(); }
    public String getWebUrl() { return webUrl; }
    public String getMobileWebUrl() { return mobileWebUrl; }

    public static class Builder {
        private String webUrl, mobileWebUrl;
        Builder() { }
        public Builder setWebUrl(String webUrl) { this.webUrl = webUrl; return this; }
        public Builder setMobileWebUrl(String mobileWebUrl) { this.mobileWebUrl = mobileWebUrl; return this; }
        public LinkObject build() { return new LinkObject(this); }
    }
}
