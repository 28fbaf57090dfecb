// Stand-in for protobuf-lite's schema registry (Protobuf, package-private in the served protobuf-javalite)
// as the renamed runtime copy calls it. The copies' message info strings are empty, so their field numbers
// and wire types are unknown: the schemas here work on the message fields by reflection (merge, equality,
// initialization) and refuse to size or write the wire form.
package com.misadex;

import com.google.protobuf.Internal;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {
  private static final SchemaRegistry INSTANCE = new SchemaRegistry();

  private final ConcurrentMap<Class<?>, MessageSchema3<?>> schemas = new ConcurrentHashMap<>();

  public static SchemaRegistry getInstance() {
    return INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public <T> MessageSchema3<T> schemaFor(Class<T> messageType) {
    return (MessageSchema3<T>) schemas.computeIfAbsent(messageType, FieldSchema::new);
  }

  private static final class FieldSchema<T> implements MessageSchema3<T> {
    private final Class<?> messageType;
    private final List<Field> fields = new ArrayList<>();

    FieldSchema(Class<?> messageType) {
      this.messageType = messageType;
      for (Field field : messageType.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers())) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }

    private static Object get(Field field, Object message) {
      try {
        return field.get(message);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }

    private static void set(Field field, Object message, Object value) {
      try {
        field.set(message, value);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }

    private static boolean isDefault(Object value) {
      return value == null
          || Boolean.FALSE.equals(value)
          || (value instanceof Number && ((Number) value).doubleValue() == 0)
          || (value instanceof Character && (Character) value == 0)
          || "".equals(value)
          || (value instanceof List && ((List<?>) value).isEmpty());
    }

    @Override
    public void clearMessage(Object message) {
      Object fresh = newInstance();
      for (Field field : fields) {
        set(field, message, get(field, fresh));
      }
    }

    @Override
    public boolean equals(Object message, Object other) {
      for (Field field : fields) {
        if (!Objects.equals(get(field, message), get(field, other))) {
          return false;
        }
      }
      return true;
    }

    @Override
    public int hashCode(Object message) {
      Object[] values = new Object[fields.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = get(fields.get(i), message);
      }
      return Arrays.hashCode(values);
    }

    /**
     * Always throws in this stub, whereas protobuf-lite's schemas compute a message's encoded size
     * from its field numbers and types.
     */
    @Override
    public int getSerializedSize(Object message) {
      throw new UnsupportedOperationException(
          "no field numbers known for " + messageType.getName() + " (its message info is empty)");
    }

    /**
     * Always throws here, unlike protobuf-lite's schemas, which write the message's fields through
     * the given writer.
     */
    @Override
    public void writeTo(Object message, MessageWriter writer) throws IOException {
      throw new UnsupportedOperationException(
          "no field numbers known for " + messageType.getName() + " (its message info is empty)");
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void mergeFrom(Object message, Object other) {
      for (Field field : fields) {
        Object value = get(field, other);
        // Default-valued fields (null, false, zero, empty string or empty list) are skipped,
        // whereas protobuf-lite also merges a field with explicit presence that is set to its
        // default value.
        if (isDefault(value)) {
          continue;
        }
        Object current = get(field, message);
        if (value instanceof List) {
          Internal.ProtobufList list = (Internal.ProtobufList) current;
          if (!list.isModifiable()) {
            list = list.mutableCopyWithCapacity(list.size() + ((List) value).size());
          }
          list.addAll((List) value);
          set(field, message, list);
        } else if (value instanceof GeneratedMessageBase && current != null) {
          GeneratedMessageBase merged = ((GeneratedMessageBase) current).newMutableInstance();
          MessageSchema3 schema = INSTANCE.schemaFor(value.getClass());
          schema.mergeFrom(merged, current);
          schema.mergeFrom(merged, value);
          set(field, message, merged);
        } else {
          set(field, message, value);
        }
      }
    }

    @Override
    public Object newInstance() {
      return GeneratedMessageBase.defaultInstanceFor(messageType).newMutableInstance();
    }

    /**
     * Only nested messages are checked here; protobuf-lite also returns false when a required
     * field of this message is unset.
     */
    @Override
    public boolean isInitialized(Object message) {
      for (Field field : fields) {
        Object value = get(field, message);
        if (value instanceof GeneratedMessageBase
            && !INSTANCE.schemaFor(value.getClass()).isInitialized(value)) {
          return false;
        }
        if (value instanceof List) {
          for (Object element : (List<?>) value) {
            if (element instanceof GeneratedMessageBase
                && !INSTANCE.schemaFor(element.getClass()).isInitialized(element)) {
              return false;
            }
          }
        }
      }
      return true;
    }
  }
}
