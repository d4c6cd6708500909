// Stand-in for the KakaoLink SDK: a text message template with a link and a button title (stubs/, not the real library).
package com.kakao.message.template;

public class TextTemplate {
    private final String text, buttonTitle;
    private final LinkObject link;
    private TextTemplate(Builder b) { text = b.text; link = b.link; buttonTitle = b.buttonTitle; }
    public static Builder newBuilder(String text, LinkObject link) { return new Builder(text, link); }
    public String getText() { return text; }
    public LinkObject getLink() { return link; }
    public String getButtonTitle() { return buttonTitle; }

    public static class Builder {
        private final String text;
        private final LinkObject link;
        private String buttonTitle;
        Builder(String text, LinkObject link) { this.text = text; this.link = link; }
        public Builder setButtonTitle(String buttonTitle) { this.buttonTitle = buttonTitle; return this; }
        public TextTemplate build() { return new TextTemplate(this); }
    }
}
