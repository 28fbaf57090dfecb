/*
 * Chooses protobuf schema implementations once, when the class loads.
 */
package com.misadex;

public final class ProtoSchemaHolder {
    public static final ProtoSchema fullSchema;
    public static final ProtoSchema liteSchema;

    static {
        ProtoSchema schema = null;
        try {
            // Loaded by name through reflection, so the full schema is optional. If the class is
            // missing or construction fails, fullSchema stays null, while liteSchema is created
            // every time.
            schema = (ProtoSchema) Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // full schema is not available; stays null
        }
        fullSchema = schema;
        liteSchema = new ProtoSchema();
    }

    public static ProtoSchema getFullSchema() {
        return fullSchema;
    }

    public static ProtoSchema getLiteSchema() {
        return liteSchema;
    }
}
