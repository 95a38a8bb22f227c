/*
 * A mutable record with one public SupportState per named entry, and each entry has a plain getter
 * and setter. The constructor gives all sixteen fields UNSUPPORT, so a new instance is complete
 * without any setter call. toString lists every field under the label FunctionSocailMsgData rather
 * than the class name.
 */
package unnamed;

public class SocialContacts {

    /**
     * No field is final and the fields are public. A value can therefore be replaced directly or
     * through its setter, with the same effect.
     */
    public SupportState phone;
    public SupportState msg;
    public SupportState wechat;
    public SupportState qq;
    public SupportState sina;
    public SupportState facebook;
    public SupportState twitter;
    public SupportState flickr;
    public SupportState linkin;
    public SupportState whats;
    public SupportState line;
    public SupportState instagram;
    public SupportState snapchat;
    public SupportState skype;
    public SupportState gmail;
    public SupportState other;

    /**
     * All sixteen fields start at UNSUPPORT, so a getter never returns null unless something later
     * assigns null.
     */
    public SocialContacts() {
        phone = SupportState.UNSUPPORT;
        msg = SupportState.UNSUPPORT;
        wechat = SupportState.UNSUPPORT;
        qq = SupportState.UNSUPPORT;
        sina = SupportState.UNSUPPORT;
        facebook = SupportState.UNSUPPORT;
        twitter = SupportState.UNSUPPORT;
        flickr = SupportState.UNSUPPORT;
        linkin = SupportState.UNSUPPORT;
        whats = SupportState.UNSUPPORT;
        line = SupportState.UNSUPPORT;
        instagram = SupportState.UNSUPPORT;
        snapchat = SupportState.UNSUPPORT;
        skype = SupportState.UNSUPPORT;
        gmail = SupportState.UNSUPPORT;
        other = SupportState.UNSUPPORT;
    }

    /**
     * The setters store the value as given and do not check for null. A field set to null prints
     * as "null" in toString.
     */
    public void setSina(SupportState sina) {
        this.sina = sina;
    }

    public void setSkype(SupportState skype) {
        this.skype = skype;
    }

    public void setSnapchat(SupportState snapchat) {
        this.snapchat = snapchat;
    }

    public void setTwitter(SupportState twitter) {
        this.twitter = twitter;
    }

    public void setWechat(SupportState wechat) {
        this.wechat = wechat;
    }

    public void setWhats(SupportState whats) {
        this.whats = whats;
    }

    /**
     * The output keys match the field names, except that linkin is written as "Linkin". Any code
     * parsing this text must expect that spelling.
     */
    @Override
    public String toString() {
        return "FunctionSocailMsgData{" +
                "phone=" + phone +
                ", msg=" + msg +
                ", wechat=" + wechat +
                ", qq=" + qq +
                ", sina=" + sina +
                ", facebook=" + facebook +
                ", twitter=" + twitter +
                ", flickr=" + flickr +
                ", Linkin=" + linkin +
                ", whats=" + whats +
                ", line=" + line +
                ", instagram=" + instagram +
                ", snapchat=" + snapchat +
                ", skype=" + skype +
                ", gmail=" + gmail +
                ", other=" + other +
                '}';
    }

    /**
     * The getters return the field directly, so they give the same value as reading the public
     * field.
     */
    public SupportState getFacebook() {
        return facebook;
    }

    public SupportState getFlickr() {
        return flickr;
    }

    public SupportState getGmail() {
        return gmail;
    }

    public SupportState getInstagram() {
        return instagram;
    }

    public SupportState getLine() {
        return line;
    }

    public SupportState getLinkin() {
        return linkin;
    }

    public SupportState getMsg() {
        return msg;
    }

    public SupportState getOther() {
        return other;
    }

    public SupportState getPhone() {
        return phone;
    }

    public SupportState getQq() {
        return qq;
    }

    public SupportState getSina() {
        return sina;
    }

    public SupportState getSkype() {
        return skype;
    }

    public SupportState getSnapchat() {
        return snapchat;
    }

    public SupportState getTwitter() {
        return twitter;
    }

    public SupportState getWechat() {
        return wechat;
    }

    public SupportState getWhats() {
        return whats;
    }

    public void setFacebook(SupportState facebook) {
        this.facebook = facebook;
    }

    public void setFlickr(SupportState flickr) {
        this.flickr = flickr;
    }

    public void setGmail(SupportState gmail) {
        this.gmail = gmail;
    }

    public void setInstagram(SupportState instagram) {
        this.instagram = instagram;
    }

    public void setLine(SupportState line) {
        this.line = line;
    }

    public void setLinkin(SupportState linkin) {
        this.linkin = linkin;
    }

    public void setMsg(SupportState msg) {
        this.msg = msg;
    }

    public void setOther(SupportState other) {
        this.other = other;
    }

    public void setPhone(SupportState phone) {
        this.phone = phone;
    }

    public void setQq(SupportState qq) {
        this.qq = qq;
    }
}
