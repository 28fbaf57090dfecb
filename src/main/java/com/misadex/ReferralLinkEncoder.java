package com.misadex;

/**
 * A link carrying the referral marker from=1323: the marker is taken out and the rest goes through
 * the rule for its own kind of link.
 */
public class ReferralLinkEncoder implements StringProcessor {

    public static final String MARKER = "from=1323";

    @Override
    public String transform(String link) {
        String stripped = strip(link);
        if (stripped.contains(MARKER)) {
            return stripped;
        }
        StringProcessor next = SpiderRegistry.forLink(stripped);
        return next == null ? stripped : next.transform(stripped);
    }

    public static String strip(String link) {
        return link.replaceAll("\\?" + MARKER + "&", "?").replaceAll("[?&]" + MARKER + "(?=&|#|$)", "");
    }
}
