/*
 * Holds two string fields, tagged 1 and 2, as an immutable protobuf message and converts it to and
 * from the wire format and Android parcels. Instances come from the constructors or from Builder,
 * whose fields start as empty strings. The private adapter encodes the fields in tag order,
 * followed by any preserved unknown bytes, and decodes by filling a Builder and calling build.
 * newBuilder and redact copy a message back into a Builder, so a changed copy can be built without
 * touching the original.
 */
package edu.drariza.classgame;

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

public final class GameFsmData extends AndroidMessage<GameFsmData, GameFsmData.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during static initialisation; if the two were
   * swapped, CREATOR would be handed a null adapter.
   */
  public static final ProtoAdapter<GameFsmData> ADAPTER = new ProtoAdapter_GameFsmData();

  public static final Parcelable.Creator<GameFsmData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GAME_ID = "";

  public static final String DEFAULT_GAME_APP_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String game_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String game_app_id;

  public GameFsmData(String game_id, String game_app_id) {
    // Messages built this way carry no unknown fields, and nulls are kept as given, unlike
    // Builder, which defaults both strings to empty.
    this(game_id, game_app_id, ByteString.EMPTY);
  }

  public GameFsmData(String game_id, String game_app_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.game_id = game_id;
    this.game_app_id = game_app_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.game_id = game_id;
    builder.game_app_id = game_app_id;
    // Carries the unknown bytes over, so a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GameFsmData)) return false;
    GameFsmData o = (GameFsmData) other;
    // Unknown bytes count toward equality, so two messages with the same ids but different
    // unrecognised fields are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(game_id, o.game_id)
        && Internal.equals(game_app_id, o.game_app_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call. Each step multiplies by 37
    // before adding the next field, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (game_id != null ? game_id.hashCode() : 0);
      result = result * 37 + (game_app_id != null ? game_app_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (game_id != null) builder.append(", game_id=").append(game_id);
    if (game_app_id != null) builder.append(", game_app_id=").append(game_app_id);
    // Each present field is prefixed with ", " and the replace swaps the first two characters for
    // the class name. For example, game_id "g1" with a null game_app_id builds ", game_id=g1",
    // which becomes "GameFsmData{game_id=g1}". With both fields null, the empty buffer becomes
    // "GameFsmData{}".
    return builder.replace(0, 2, "GameFsmData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GameFsmData, Builder> {
    public String game_id;

    public String game_app_id;

    /**
     * These defaults match DEFAULT_GAME_ID and DEFAULT_GAME_APP_ID, so a decoded message missing a
     * tag gets an empty string rather than null.
     */
    public Builder() {
      game_id = "";
      game_app_id = "";
    }

    public Builder game_id(String game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder game_app_id(String game_app_id) {
      this.game_app_id = game_app_id;
      return this;
    }

    @Override
    public GameFsmData build() {
      // Passes on the unknown fields gathered through addUnknownFields, which decode and
      // newBuilder feed.
      return new GameFsmData(game_id, game_app_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GameFsmData extends ProtoAdapter<GameFsmData> {
    public ProtoAdapter_GameFsmData() {
      super(FieldEncoding.LENGTH_DELIMITED, GameFsmData.class);
    }

    @Override
    public int encodedSize(GameFsmData value) {
      // Must agree byte for byte with encode below: it counts each tagged string plus the raw
      // unknown bytes that are appended last.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.game_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.game_app_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GameFsmData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.game_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.game_app_id);
      // Unknown fields are written after the known ones, so a field that arrived between known
      // tags moves to the end when the message is re-encoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GameFsmData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, as bounded by the token from
      // beginMessage. If a tag repeats, the later value overwrites the earlier one, so the last
      // one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.game_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.game_app_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are buffered by the reader and collected again at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GameFsmData redact(GameFsmData value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are dropped; both ids stay because neither field is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
