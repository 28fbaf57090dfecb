// Stand-in for protobuf-lite's GeneratedMessageLite as the renamed runtime copy uses it: its generated
// messages answer the runtime's requests by operation number, while the served protobuf-javalite asks for
// its own enum and keeps the mutability members package-private. Only the members the copies call.
package com.misadex;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageBase<
        MessageType extends GeneratedMessageBase<MessageType, BuilderType>,
        BuilderType extends MessageBuilder2<MessageType, BuilderType>>
    extends AbstractMessageLite<MessageType, BuilderType> {
  // Operation numbers of dynamicMethod.
  static final int NEW_MUTABLE_INSTANCE = 4;
  static final int NEW_BUILDER = 5;
  static final int GET_DEFAULT_INSTANCE = 6;

  private static final Map<Class<?>, GeneratedMessageBase<?, ?>> defaultInstances =
      new ConcurrentHashMap<>();

  private boolean immutable;

  public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

  public static <T extends GeneratedMessageBase<?, ?>> void registerDefaultInstance(
      Class<T> clazz, T defaultInstance) {
    defaultInstances.put(clazz, defaultInstance);
  }

  static GeneratedMessageBase<?, ?> defaultInstanceFor(Class<?> clazz) {
    return defaultInstances.get(clazz);
  }

  public static Object newMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
    return new RawMessageInfo(defaultInstance, info, objects);
  }

  public static <E> Internal.ProtobufList<E> emptyProtobufList() {
    // This stub builds a new list on every call, whereas protobuf's GeneratedMessageLite hands out
    // one shared, immutable empty list.
    return new ProtobufArrayList<E>();
  }

  public static <E> Internal.ProtobufList<E> mutableCopy(Internal.ProtobufList<E> list) {
    int size = list.size();
    return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
  }

  public static Internal.IntList emptyIntList() {
    return new IntArrayList();
  }

  public final boolean isImmutable() {
    return immutable;
  }

  public final void markImmutable() {
    immutable = true;
  }

  @SuppressWarnings("unchecked")
  public final MessageType newMutableInstance() {
    return (MessageType) dynamicMethod(NEW_MUTABLE_INSTANCE, null, null);
  }

  @SuppressWarnings("unchecked")
  public final BuilderType createBuilder() {
    return (BuilderType) dynamicMethod(NEW_BUILDER, null, null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final MessageType getDefaultInstanceForType() {
    return (MessageType) dynamicMethod(GET_DEFAULT_INSTANCE, null, null);
  }

  public final BuilderType newBuilderForType() {
    return createBuilder();
  }

  @Override
  public int getSerializedSize() {
    return SchemaRegistry.getInstance().schemaFor(getClass()).getSerializedSize(this);
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writing always throws in this stub, unlike protobuf's GeneratedMessageLite, which serializes
    // the fields through the message's schema.
    throw new UnsupportedOperationException(
        "no field numbers known for " + getClass().getName() + " (its message info is empty)");
  }
}
