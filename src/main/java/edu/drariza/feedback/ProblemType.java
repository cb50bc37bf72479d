/*
 * Defines a protobuf message for a problem category: an id, a name, a selected flag, and a
 * repeated list of child ProblemType messages. Because the list holds the same type, one message
 * can carry a whole tree, and the adapter encodes, decodes, sizes and redacts each child by
 * calling itself. Values are made through Builder, whose defaults are 0, "", false and an empty
 * list. Bytes for unknown tags are kept, rewritten on encode, and counted in equals and hashCode.
 */
package edu.drariza.feedback;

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
import java.util.List;

import okio.ByteString;

public final class ProblemType extends AndroidMessage<ProblemType, ProblemType.Builder> {
  public static final ProtoAdapter<ProblemType> ADAPTER = new ProtoAdapter_ProblemType();

  public static final Parcelable.Creator<ProblemType> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder() uses the same values as literals, so changing a default means changing both places.
   */
  public static final Integer DEFAULT_TYPE_ID = 0;

  public static final String DEFAULT_TYPE_NAME = "";

  public static final Boolean DEFAULT_ENABLE_SELECTED = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_selected;

  /**
   * Each child is written as its own length-delimited tag 4 entry, one per element.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.feedback.ProblemType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProblemType> problem_type_list;

  public ProblemType(Integer type_id, String type_name, Boolean enable_selected,
      List<ProblemType> problem_type_list) {
    this(type_id, type_name, enable_selected, problem_type_list, ByteString.EMPTY);
  }

  public ProblemType(Integer type_id, String type_name, Boolean enable_selected,
      List<ProblemType> problem_type_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type_id = type_id;
    this.type_name = type_name;
    this.enable_selected = enable_selected;
    // The list goes through Internal.immutableCopyOf. equals, hashCode and toString call methods
    // on problem_type_list without a null check, so this field is expected to be non-null.
    this.problem_type_list = Internal.immutableCopyOf("problem_type_list", problem_type_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type_id = type_id;
    builder.type_name = type_name;
    builder.enable_selected = enable_selected;
    // Internal.copyOf gives the builder a list it can edit without touching this message's list.
    builder.problem_type_list = Internal.copyOf(problem_type_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProblemType)) return false;
    ProblemType o = (ProblemType) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type_id, o.type_id)
        && Internal.equals(type_name, o.type_name)
        && Internal.equals(enable_selected, o.enable_selected)
        && problem_type_list.equals(o.problem_type_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The hash is cached in the inherited hashCode field, with 0 meaning not computed; a real
      // hash of 0 is recomputed on each call. The list's hash includes every child's hash, so the
      // first call walks the whole tree.
      result = unknownFields().hashCode();
      result = result * 37 + (type_id != null ? type_id.hashCode() : 0);
      result = result * 37 + (type_name != null ? type_name.hashCode() : 0);
      result = result * 37 + (enable_selected != null ? enable_selected.hashCode() : 0);
      result = result * 37 + problem_type_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type_id != null) builder.append(", type_id=").append(type_id);
    if (type_name != null) builder.append(", type_name=").append(type_name);
    if (enable_selected != null) builder.append(", enable_selected=").append(enable_selected);
    // An empty list is left out entirely. A default message prints as "ProblemType{type_id=0,
    // type_name=, enable_selected=false}", and children print through their own toString.
    if (!problem_type_list.isEmpty()) builder.append(", problem_type_list=").append(problem_type_list);
    return builder.replace(0, 2, "ProblemType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProblemType, Builder> {
    public Integer type_id;

    public String type_name;

    public Boolean enable_selected;

    public List<ProblemType> problem_type_list;

    public Builder() {
      // Starting at defaults instead of null means a decoded message that lacked a tag still has
      // 0, "", false or an empty list.
      type_id = 0;
      type_name = "";
      enable_selected = false;
      problem_type_list = Internal.newMutableList();
    }

    public Builder type_id(Integer type_id) {
      this.type_id = type_id;
      return this;
    }

    public Builder type_name(String type_name) {
      this.type_name = type_name;
      return this;
    }

    public Builder enable_selected(Boolean enable_selected) {
      this.enable_selected = enable_selected;
      return this;
    }

    public Builder problem_type_list(List<ProblemType> problem_type_list) {
      // The setter rejects a list that contains null elements; the decoder skips this check
      // because it appends straight to the existing list.
      Internal.checkElementsNotNull(problem_type_list);
      this.problem_type_list = problem_type_list;
      return this;
    }

    @Override
    public ProblemType build() {
      // Whatever list the builder holds at this point becomes the message's list, together with
      // any collected unknown fields.
      return new ProblemType(type_id, type_name, enable_selected, problem_type_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProblemType extends ProtoAdapter<ProblemType> {
    public ProtoAdapter_ProblemType() {
      super(FieldEncoding.LENGTH_DELIMITED, ProblemType.class);
    }

    @Override
    public int encodedSize(ProblemType value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.enable_selected)
          + ProblemType.ADAPTER.asRepeated().encodedSizeWithTag(4, value.problem_type_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProblemType value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.enable_selected);
      ProblemType.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.problem_type_list);
      // Unknown bytes come after the known fields so they survive a decode and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProblemType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes run out; a repeated scalar tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.type_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.enable_selected(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag 4 entry is decoded by a recursive call to this adapter and appended, so
          // children keep the order they had on the wire. Three tag 4 entries give a list of
          // three.
          case 4: builder.problem_type_list.add(ProblemType.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped here and collected when endMessageAndGetUnknownFields
            // is called.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProblemType redact(ProblemType value) {
      Builder builder = value.newBuilder();
      // Children are redacted recursively, so every node's unknown bytes are cleared. No field is
      // marked redacted, so the id, name and flag stay.
      Internal.redactElements(builder.problem_type_list, ProblemType.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
