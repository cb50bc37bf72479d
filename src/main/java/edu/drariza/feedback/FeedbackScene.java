/*
 * Lists the feedback scenes with their protobuf numbers 0 to 4, and supplies a Wire adapter that
 * turns a number back into its constant.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FeedbackScene implements WireEnum {
  FeedbackSceneUnknown(0),

  FeedbackTeacherInClassOfEvTriSplit(1),

  FeedbackSceneStudentSelf(2),

  FeedbackSceneTeacherSelf(3),

  FeedbackSceneTeacherForStudent(4);

  public static final ProtoAdapter<FeedbackScene> ADAPTER = new ProtoAdapter_FeedbackScene();

  private final int value;

  /**
   * Each constant stores its wire number explicitly instead of relying on the ordinal, so
   * reordering the constants does not change encoding.
   */
  FeedbackScene(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static FeedbackScene fromValue(int value) {
    switch (value) {
      case 0: return FeedbackSceneUnknown;
      case 1: return FeedbackTeacherInClassOfEvTriSplit;
      case 2: return FeedbackSceneStudentSelf;
      case 3: return FeedbackSceneTeacherSelf;
      case 4: return FeedbackSceneTeacherForStudent;
      // Any number outside 0 to 4 gives null. EnumAdapter treats that as an unknown constant when
      // decoding.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_FeedbackScene extends EnumAdapter<FeedbackScene> {
    ProtoAdapter_FeedbackScene() {
      super(FeedbackScene.class);
    }

    @Override
    protected FeedbackScene fromValue(int value) {
      // Defers to the public lookup, so decoding and manual lookups map numbers the same way.
      return FeedbackScene.fromValue(value);
    }
  }
}
