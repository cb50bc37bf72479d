/*
 * Lists the feedback issue kinds with the integer each one is sent as in protobuf, and provides
 * the Wire adapter that maps those integers back to constants. The numbers are sparse and
 * unrelated to declaration order, so getValue, not ordinal(), is the wire form. Decoding goes
 * through the adapter's fromValue, which defers to the static fromValue switch, and a number with
 * no case there yields null.
 */
package edu.drariza.feedback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum IssueType implements WireEnum {
  /**
   * 未知类型
   */
  IssueTypeUnknown(0),

  /**
   * 老师报障：听不到同学声音
   */
  TeacherCantHearStudent(111),

  /**
   * 老师报障：同学听不到老师声音
   */
  TeacherRaiseStudentCantHearTeacher(112),

  /**
   * 同学声音卡顿
   */
  StudentAudioLag(113),

  /**
   * 同学声音有杂音
   */
  StudentAudioNoise(114),

  /**
   * 同学声音有回音
   */
  StudentAudioEcho(115),

  /**
   * 老师报障：看不到同学画面
   */
  TeacherCantSeeStudent(121),

  /**
   * 同学视频画面卡顿
   */
  StudentVideoLag(122),

  /**
   * 同学视频画面崩溃
   */
  StudentVideoCrash(123),

  /**
   * 老师报障：同学看不到课件
   */
  TeacherRaiseStudentCantSeeCourseware(131),

  /**
   * 老师报障：同学看不到或听不到动画
   */
  TeacherRaiseStudentCantSeeOrHearAnimation(132),

  /**
   * 老师报障：同学无法使用魔法棒
   */
  TeacherRaiseStudentCantUseMagicWand(133),

  /**
   * 学生报障：同学听不到老师声音
   */
  StudentRaiseStudentCantHearTeacher(211),

  /**
   * 学生报障：老师听不到同学声音
   */
  StudentRaiseTeacherCantHearStudent(212),

  /**
   * 老师声音卡顿
   */
  TeacherAudioLag(213),

  /**
   * 老师声音有回音
   */
  TeacherAudioEcho(214),

  /**
   * 同学看不到老师画面
   */
  StudentCantSeeTeacher(221),

  /**
   * 老师视频画面卡顿
   */
  TeacherVideoLag(222),

  /**
   * 学生报障：同学看不到课件
   */
  StudentRaiseStudentCantSeeCourseware(231),

  /**
   * 学生报障：同学看不到或听不到动画
   */
  StudentRaiseStudentCantSeeOrHearAnimation(232),

  /**
   * 学生报障：同学无法使用魔法棒
   */
  StudentRaiseStudentCantUseMagicWand(233),

  /**
   * 环境检测：网络检测失败
   */
  NetworkDetectFailed(241),

  /**
   * 环境检测：摄像头检测失败
   */
  CameraDetectFailed(242),

  /**
   * 环境检测：麦克风检测失败
   */
  MicrophoneDetectFailed(243),

  /**
   * 环境检测：视频播放检测失败
   */
  VideoPlayDetectFailed(244),

  /**
   * 学生报障：其他
   */
  StudentRaiseOthers(299);

  /**
   * Declared after the constants because enum constants must come first; the adapter writes each
   * constant's getValue as a varint.
   */
  public static final ProtoAdapter<IssueType> ADAPTER = new ProtoAdapter_IssueType();

  /**
   * The number sent for this constant; every constant's number is distinct, which the
   * one-case-per-number switch below relies on.
   */
  private final int value;

  IssueType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static IssueType fromValue(int value) {
    // Every declared value has a case and any other number, such as 116 or 300, returns null; a
    // constant added without its case here will decode as unknown.
    switch (value) {
      case 111: return TeacherCantHearStudent;
      case 112: return TeacherRaiseStudentCantHearTeacher;
      case 113: return StudentAudioLag;
      case 114: return StudentAudioNoise;
      case 115: return StudentAudioEcho;
      case 121: return TeacherCantSeeStudent;
      case 122: return StudentVideoLag;
      case 123: return StudentVideoCrash;
      case 131: return TeacherRaiseStudentCantSeeCourseware;
      case 132: return TeacherRaiseStudentCantSeeOrHearAnimation;
      case 133: return TeacherRaiseStudentCantUseMagicWand;
      case 211: return StudentRaiseStudentCantHearTeacher;
      case 212: return StudentRaiseTeacherCantHearStudent;
      case 213: return TeacherAudioLag;
      case 214: return TeacherAudioEcho;
      case 221: return StudentCantSeeTeacher;
      case 222: return TeacherVideoLag;
      case 231: return StudentRaiseStudentCantSeeCourseware;
      case 232: return StudentRaiseStudentCantSeeOrHearAnimation;
      case 233: return StudentRaiseStudentCantUseMagicWand;
      case 241: return NetworkDetectFailed;
      case 242: return CameraDetectFailed;
      case 243: return MicrophoneDetectFailed;
      case 244: return VideoPlayDetectFailed;
      case 299: return StudentRaiseOthers;
      // 0 maps to a real constant, unlike numbers missing from the switch, which give null.
      case 0: return IssueTypeUnknown;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_IssueType extends EnumAdapter<IssueType> {
    ProtoAdapter_IssueType() {
      super(IssueType.class);
    }

    @Override
    protected IssueType fromValue(int value) {
      return IssueType.fromValue(value);
    }
  }
}
