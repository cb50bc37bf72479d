/*
 * Models a message with no known fields: every tag read is stored as raw bytes and written back as
 * it came. decode feeds each tag to readUnknownField, and build() freezes the collected bytes into
 * the message. encode and encodedSize use only those bytes, so equals and hashCode compare and
 * hash the raw bytes alone.
 */
package edu.drariza.playback;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class ModuleSwitch extends AndroidMessage<ModuleSwitch, ModuleSwitch.Builder> {
  /**
   * Declared before CREATOR, since newCreator reads it while the class initialises.
   */
  public static final ProtoAdapter<ModuleSwitch> ADAPTER = new ProtoAdapter_ModuleSwitch();

  public static final Parcelable.Creator<ModuleSwitch> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public ModuleSwitch() {
    this(ByteString.EMPTY);
  }

  public ModuleSwitch(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ModuleSwitch)) return false;
    ModuleSwitch o = (ModuleSwitch) other;
    // Two messages are equal only when their unknown bytes match exactly, so the same fields in a
    // different order are not equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace only inserts the prefix and the result is always
    // "ModuleSwitch{}", whatever bytes the message holds.
    return builder.replace(0, 2, "ModuleSwitch{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModuleSwitch, Builder> {
    @Override
    public ModuleSwitch build() {
      return new ModuleSwitch(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModuleSwitch extends ProtoAdapter<ModuleSwitch> {
    public ProtoAdapter_ModuleSwitch() {
      super(FieldEncoding.LENGTH_DELIMITED, ModuleSwitch.class);
    }

    @Override
    public int encodedSize(ModuleSwitch value) {
      // The size is the stored byte count, so an empty message encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModuleSwitch value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModuleSwitch decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ModuleSwitch redact(ModuleSwitch value) {
      Builder builder = value.newBuilder();
      // Clearing the only content leaves an empty message that is equal to new ModuleSwitch().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
