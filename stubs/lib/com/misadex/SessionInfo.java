// Stand-in for the Wire message that SessionInfoAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import java.util.List;
import okio.ByteString;

/**
 * Has no equals or hashCode of its own, so instances compare by identity, unlike Wire's generated
 * messages, which compare all fields and the unknown fields.
 */
public final class SessionInfo {
    public final String field1;
    public final String field2;
    public final Integer field3;
    public final String field4;
    public final Integer field5;
    public final Integer field6;
    public final Integer field7;
    public final Integer field8;
    public final Integer field9;
    public final Integer field10;
    public final Integer field11;
    public final String field12;
    public final String field13;
    public final String field14;
    public final String field15;
    public final String field16;
    public final String field17;
    public final String field18;
    public final String field19;
    public final String field20;
    public final String field21;
    public final String field22;
    public final String field23;
    public final String field24;
    public final String field25;
    public final String field26;
    public final String field27;
    public final NestedInfo field28;
    public final List<InfoEntry> field29;
    public final String field30;
    public final String field31;
    private final ByteString unknownFields;

    public SessionInfo(String field1, String field2, Integer field3, String field4, Integer field5, Integer field6, Integer field7, Integer field8, Integer field9, Integer field10, Integer field11, String field12, String field13, String field14, String field15, String field16, String field17, String field18, String field19, String field20, String field21, String field22, String field23, String field24, String field25, String field26, String field27, NestedInfo field28, List<InfoEntry> field29, String field30, String field31, ByteString unknownFields) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.field15 = field15;
        this.field16 = field16;
        this.field17 = field17;
        this.field18 = field18;
        this.field19 = field19;
        this.field20 = field20;
        this.field21 = field21;
        this.field22 = field22;
        this.field23 = field23;
        this.field24 = field24;
        this.field25 = field25;
        this.field26 = field26;
        this.field27 = field27;
        this.field28 = field28;
        // Kept as passed; Wire's generated constructor stores an immutable copy of a repeated
        // field.
        this.field29 = field29;
        this.field30 = field30;
        this.field31 = field31;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
