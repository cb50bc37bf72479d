/*
 * Bundles two nested state payloads into one immutable Wire message that is also an Android
 * Parcelable: an FsmV3PayLoad under tag 1 and a UserState under tag 2. The adapter hands each
 * field to the nested type's own ADAPTER for sizing, writing, reading and redaction, so the layout
 * of their contents lives in those types. Unrecognised tags survive a decode and re-encode as
 * unknown fields. A fresh Builder sets no defaults, so a decoded message that lacks a tag has null
 * in that field.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StateFieldInfo extends AndroidMessage<StateFieldInfo, StateFieldInfo.Builder> {
  public static final ProtoAdapter<StateFieldInfo> ADAPTER = new ProtoAdapter_StateFieldInfo();

  public static final Parcelable.Creator<StateFieldInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.FsmV3PayLoad#ADAPTER"
  )
  public final FsmV3PayLoad fsm_v3;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.UserState#ADAPTER"
  )
  public final UserState user_state;

  /**
   * Either argument may be null, and a null field is left out of the encoding and the size.
   */
  public StateFieldInfo(FsmV3PayLoad fsm_v3, UserState user_state) {
    this(fsm_v3, user_state, ByteString.EMPTY);
  }

  public StateFieldInfo(FsmV3PayLoad fsm_v3, UserState user_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.fsm_v3 = fsm_v3;
    this.user_state = user_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.fsm_v3 = fsm_v3;
    builder.user_state = user_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StateFieldInfo)) return false;
    StateFieldInfo o = (StateFieldInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(fsm_v3, o.fsm_v3)
        && Internal.equals(user_state, o.user_state);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and cached in the inherited field, with 0 meaning not yet
    // computed. Null fields contribute 0, and each nested message contributes its own hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (fsm_v3 != null ? fsm_v3.hashCode() : 0);
      result = result * 37 + (user_state != null ? user_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (fsm_v3 != null) builder.append(", fsm_v3=").append(fsm_v3);
    if (user_state != null) builder.append(", user_state=").append(user_state);
    // Only non-null fields appear, and the leading ", " of the first one is replaced by the
    // prefix. With neither field set the result is StateFieldInfo{}.
    return builder.replace(0, 2, "StateFieldInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_StateFieldInfo extends ProtoAdapter<StateFieldInfo> {
    public ProtoAdapter_StateFieldInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, StateFieldInfo.class);
    }

    @Override
    public int encodedSize(StateFieldInfo value) {
      return FsmV3PayLoad.ADAPTER.encodedSizeWithTag(1, value.fsm_v3)
          + UserState.ADAPTER.encodedSizeWithTag(2, value.user_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StateFieldInfo value) throws IOException {
      FsmV3PayLoad.ADAPTER.encodeWithTag(writer, 1, value.fsm_v3);
      UserState.ADAPTER.encodeWithTag(writer, 2, value.user_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StateFieldInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each nested message is read from its length-delimited bytes by its own adapter. If a
          // tag appears twice, the setter keeps only the later value.
          case 1: builder.fsm_v3(FsmV3PayLoad.ADAPTER.decode(reader)); break;
          case 2: builder.user_state(UserState.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StateFieldInfo redact(StateFieldInfo value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted by their own adapters, since any redacted fields live inside
      // them. Null fields are skipped so redact is never handed null.
      if (builder.fsm_v3 != null) builder.fsm_v3 = FsmV3PayLoad.ADAPTER.redact(builder.fsm_v3);
      if (builder.user_state != null) builder.user_state = UserState.ADAPTER.redact(builder.user_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StateFieldInfo, Builder> {
    public FsmV3PayLoad fsm_v3;

    public UserState user_state;

    /**
     * Unlike Section's Builder, no defaults are set here, so unset fields stay null through build.
     */
    public Builder() {
    }

    public Builder fsm_v3(FsmV3PayLoad fsm_v3) {
      this.fsm_v3 = fsm_v3;
      return this;
    }

    public Builder user_state(UserState user_state) {
      this.user_state = user_state;
      return this;
    }

    @Override
    public StateFieldInfo build() {
      return new StateFieldInfo(fsm_v3, user_state, super.buildUnknownFields());
    }
  }
}
