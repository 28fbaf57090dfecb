/*
 * Holds the full and lite protobuf schemas. The full schema is created by reflection at class load
 * and is left null if that fails. getFullSchema throws IllegalStateException when it is null.
 */
package com.misadex;

public final class SchemaLoader {
   public static final ProtoSchema FULL_SCHEMA = createFullSchema();
   public static final ProtoSchema LITE_SCHEMA = new LiteSchema();

   private static ProtoSchema createFullSchema() {
      try {
         return (ProtoSchema)Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         return null;
      }
   }

   public static ProtoSchema getFullSchema() {
      ProtoSchema schema = FULL_SCHEMA;
      if (schema != null) {
         return schema;
      } else {
         throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
      }
   }

   public static ProtoSchema getLiteSchema() {
      return LITE_SCHEMA;
   }
}
