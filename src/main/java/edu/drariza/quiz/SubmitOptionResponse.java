/*
 * Holds the reply to an option submission as an immutable Wire protobuf message with an ErrNo code
 * (tag 1), an error text (tag 2) and a string-keyed map of UserOptionRecord values (tag 3).
 * Instances come from Builder, which starts from the DEFAULT_ constants and an empty mutable map,
 * or from ADAPTER, which reads bytes field by field into a Builder and then calls build. ADAPTER
 * also sizes, encodes and redacts messages, and CREATOR reuses it so messages can travel through
 * Android Parcels. Fields the adapter does not recognise are kept as unknownFields and written
 * back out on encode.
 */
package edu.drariza.quiz;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class SubmitOptionResponse extends AndroidMessage<SubmitOptionResponse, SubmitOptionResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialise in text order, and newCreator needs a
   * non-null adapter when CREATOR is set up.
   */
  public static final ProtoAdapter<SubmitOptionResponse> ADAPTER = new ProtoAdapter_SubmitOptionResponse();

  public static final Parcelable.Creator<SubmitOptionResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.quiz.UserOptionRecord#ADAPTER"
  )
  public final Map<String, UserOptionRecord> user_option_record_map;

  public SubmitOptionResponse(ErrNo err_no, String err_tips,
      Map<String, UserOptionRecord> user_option_record_map) {
    this(err_no, err_tips, user_option_record_map, ByteString.EMPTY);
  }

  public SubmitOptionResponse(ErrNo err_no, String err_tips,
      Map<String, UserOptionRecord> user_option_record_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The constructor stores an immutable copy of the map, so later edits to a Builder's map do
    // not reach a built message; equals, hashCode and toString use it without a null check.
    this.user_option_record_map = Internal.immutableCopyOf("user_option_record_map", user_option_record_map);
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets its own mutable copy, so changes made through it leave this message as it
    // was.
    builder.user_option_record_map = Internal.copyOf(user_option_record_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitOptionResponse)) return false;
    SubmitOptionResponse o = (SubmitOptionResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && user_option_record_map.equals(o.user_option_record_map);
  }

  public int hashCode() {
    // hashCode is a cached field from the Message base, and 0 means not yet computed, so a message
    // whose real hash is 0 recomputes on every call; each field is folded in with multiplier 37,
    // and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + user_option_record_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!user_option_record_map.isEmpty()) builder.append(", user_option_record_map=").append(user_option_record_map);
    // Every present field was appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the prefix, so ", err_no=X" becomes
    // "SubmitOptionResponse{err_no=X}"; on an empty builder the end index is clamped and the
    // result is "SubmitOptionResponse{}".
    return builder.replace(0, 2, "SubmitOptionResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitOptionResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, UserOptionRecord> user_option_record_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      user_option_record_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder user_option_record_map(Map<String, UserOptionRecord> user_option_record_map) {
      // Null values are rejected here, but the map is stored as given until build, so later
      // changes the caller makes to it show up in this builder.
      Internal.checkElementsNotNull(user_option_record_map);
      this.user_option_record_map = user_option_record_map;
      return this;
    }

    @Override
    public SubmitOptionResponse build() {
      return new SubmitOptionResponse(err_no, err_tips, user_option_record_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitOptionResponse extends ProtoAdapter<SubmitOptionResponse> {
    /**
     * The standard protobuf map encoding writes each entry as its own key/value record under one
     * tag; this adapter is created once and shared by sizing, encoding and decoding.
     */
    private final ProtoAdapter<Map<String, UserOptionRecord>> user_option_record_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, UserOptionRecord.ADAPTER);

    public ProtoAdapter_SubmitOptionResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitOptionResponse.class);
    }

    @Override
    public int encodedSize(SubmitOptionResponse value) {
      // This must match encode byte for byte: the tagged size of each field plus the raw length of
      // the kept unknown fields.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + user_option_record_map.encodedSizeWithTag(3, value.user_option_record_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitOptionResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      user_option_record_map.encodeWithTag(writer, 3, value.user_option_record_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitOptionResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            // Each tag-3 record holds one entry, so each decode returns a one-entry map that is
            // merged in; a repeated key replaces the earlier value.
            case 3: builder.user_option_record_map.putAll(user_option_record_map.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An ErrNo number with no matching constant is kept as a raw varint unknown field
          // instead of failing the decode, so re-encoding keeps it.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Fields skipped by readUnknownField in the loop are collected here and attached before
      // build.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitOptionResponse redact(SubmitOptionResponse value) {
      // Redaction works on a builder copy: each map value is redacted by UserOptionRecord's
      // adapter, and unknown fields are dropped because their contents cannot be inspected.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.user_option_record_map, UserOptionRecord.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
