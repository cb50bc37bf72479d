/*
 * Defines an immutable Wire protobuf message for a competition setup: an on/off flag, a group
 * name, a map from int keys to PhraseList values, and a CompetitionMode. Instances are made
 * through Builder, whose defaults fill any field missing from the wire. The nested adapter reads
 * and writes the message and also backs the Parcelable CREATOR. Unrecognized tags and unrecognized
 * enum numbers are kept as unknown bytes, so they survive a decode followed by an encode.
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
import java.util.Map;

import okio.ByteString;

public final class CompetitionConfig extends AndroidMessage<CompetitionConfig, CompetitionConfig.Builder> {
  /**
   * Single shared codec; sizing, encoding, decoding and redaction all go through it, and every
   * constructor hands it to the superclass.
   */
  public static final ProtoAdapter<CompetitionConfig> ADAPTER = new ProtoAdapter_CompetitionConfig();

  public static final Parcelable.Creator<CompetitionConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_COMPETE_SWITCH = false;

  public static final String DEFAULT_GROUP_NAME = "";

  public static final CompetitionMode DEFAULT_COMPETITION_MODE = CompetitionMode.CompetitionModeClass;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean compete_switch;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String group_name;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "edu.drariza.common.PhraseList#ADAPTER"
  )
  public final Map<Integer, PhraseList> phrase_map;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.CompetitionMode#ADAPTER"
  )
  public final CompetitionMode competition_mode;

  public CompetitionConfig(Boolean compete_switch, String group_name,
      Map<Integer, PhraseList> phrase_map, CompetitionMode competition_mode) {
    this(compete_switch, group_name, phrase_map, competition_mode, ByteString.EMPTY);
  }

  public CompetitionConfig(Boolean compete_switch, String group_name,
      Map<Integer, PhraseList> phrase_map, CompetitionMode competition_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.compete_switch = compete_switch;
    this.group_name = group_name;
    // Stores an immutable copy, so later changes to the caller's or a builder's map do not reach
    // this message; unlike the other fields, it is then used without a null check.
    this.phrase_map = Internal.immutableCopyOf("phrase_map", phrase_map);
    this.competition_mode = competition_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.compete_switch = compete_switch;
    builder.group_name = group_name;
    // The builder gets its own mutable copy, so editing the builder's map leaves this message's
    // map untouched.
    builder.phrase_map = Internal.copyOf(phrase_map);
    builder.competition_mode = competition_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CompetitionConfig)) return false;
    CompetitionConfig o = (CompetitionConfig) other;
    // Unknown bytes take part in equality, so two messages with the same known fields but
    // different preserved extras are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(compete_switch, o.compete_switch)
        && Internal.equals(group_name, o.group_name)
        && phrase_map.equals(o.phrase_map)
        && Internal.equals(competition_mode, o.competition_mode);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose real hash is 0 is recomputed on every call. Each step is result * 37 plus the
    // field's hash, or plus 0 for a null field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (compete_switch != null ? compete_switch.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + phrase_map.hashCode();
      result = result * 37 + (competition_mode != null ? competition_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (compete_switch != null) builder.append(", compete_switch=").append(compete_switch);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (!phrase_map.isEmpty()) builder.append(", phrase_map=").append(phrase_map);
    if (competition_mode != null) builder.append(", competition_mode=").append(competition_mode);
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // type name. For example, true and "a" give "CompetitionConfig{compete_switch=true,
    // group_name=a}", and with nothing to print the empty buffer becomes "CompetitionConfig{}".
    return builder.replace(0, 2, "CompetitionConfig{").append('}').toString();
  }

  /**
   * Mutable accumulator used both by callers and by decode; its public fields can be set directly
   * or through the chaining setters.
   */
  public static final class Builder extends Message.Builder<CompetitionConfig, Builder> {
    public Boolean compete_switch;

    public String group_name;

    public Map<Integer, PhraseList> phrase_map;

    public CompetitionMode competition_mode;

    /**
     * Starting from the defaults means fields missing from decoded input come out as false, an
     * empty string, an empty map and CompetitionModeClass rather than null.
     */
    public Builder() {
      compete_switch = DEFAULT_COMPETE_SWITCH;
      group_name = DEFAULT_GROUP_NAME;
      phrase_map = Internal.newMutableMap();
      competition_mode = DEFAULT_COMPETITION_MODE;
    }

    public Builder compete_switch(Boolean compete_switch) {
      this.compete_switch = compete_switch;
      return this;
    }

    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    public Builder phrase_map(Map<Integer, PhraseList> phrase_map) {
      // Rejects null entries, but keeps the map itself by reference until build, where the
      // constructor makes its immutable copy.
      Internal.checkElementsNotNull(phrase_map);
      this.phrase_map = phrase_map;
      return this;
    }

    public Builder competition_mode(CompetitionMode competition_mode) {
      this.competition_mode = competition_mode;
      return this;
    }

    @Override
    public CompetitionConfig build() {
      return new CompetitionConfig(compete_switch, group_name, phrase_map, competition_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CompetitionConfig extends ProtoAdapter<CompetitionConfig> {
    /**
     * Map adapter with INT32 keys and PhraseList values; each entry travels as its own tag-3
     * record, which is why decode merges entries one at a time.
     */
    private final ProtoAdapter<Map<Integer, PhraseList>> phrase_map = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, PhraseList.ADAPTER);

    public ProtoAdapter_CompetitionConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, CompetitionConfig.class);
    }

    @Override
    public int encodedSize(CompetitionConfig value) {
      // Must add up to exactly what encode writes; a null field counts as zero bytes here, just as
      // encode writes nothing for it.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.compete_switch)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
          + phrase_map.encodedSizeWithTag(3, value.phrase_map)
          + CompetitionMode.ADAPTER.encodedSizeWithTag(4, value.competition_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CompetitionConfig value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.compete_switch);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
      phrase_map.encodeWithTag(writer, 3, value.phrase_map);
      CompetitionMode.ADAPTER.encodeWithTag(writer, 4, value.competition_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CompetitionConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.compete_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          // Each decoded entry is merged with putAll; a key that appears again replaces the
          // earlier value.
          case 3: builder.phrase_map.putAll(phrase_map.decode(reader)); break;
          case 4: {
            try {
              builder.competition_mode(CompetitionMode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number that CompetitionMode.fromValue does not recognize is kept as a raw varint
              // under tag 4 instead of failing the decode, so re-encoding preserves it, and
              // competition_mode keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped fields are recorded by the reader and attached below through
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CompetitionConfig redact(CompetitionConfig value) {
      Builder builder = value.newBuilder();
      // Redacts each PhraseList value with its own adapter; the scalar fields are kept as they
      // are.
      Internal.redactElements(builder.phrase_map, PhraseList.ADAPTER);
      // Unknown bytes are dropped from the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
