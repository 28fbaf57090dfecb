/*
 * Pairs a DecoderType with a label, both fixed at construction. The label comes from the caller,
 * not from the enum, so any text can be shown for a choice.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.telneria.playersdk.api.DecoderType;

/**
 * A decoder choice and its label.
 */
public class DecoderTypeData {
    private DecoderType type;
    private String name;

    public DecoderTypeData(DecoderType type, String name) {
        this.type = type;
        this.name = name;
    }

    public DecoderType getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
