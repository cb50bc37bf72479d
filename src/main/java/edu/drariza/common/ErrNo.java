/*
 * Defines numeric error codes as a Wire protobuf enum, with each constant carrying a fixed integer
 * that is what goes on the wire. Encoding reads the number through getValue, and decoding goes
 * through ADAPTER, which passes each incoming integer to the static fromValue switch. Codes sit in
 * numeric blocks, such as the 1000s, 2000s and 8000s, and the blocks skip numbers, so many
 * integers have no constant. Adding a code takes two edits, the constant here and a matching case
 * in fromValue, or that number decodes as unknown.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Declaration order sets ordinal() and compareTo, and it does not follow the numbers:
 * COPY_PAGE_FAILED (8016) is declared before CREATE_PAGE_FAILED (8007), so sorting constants or
 * storing ordinals gives a different order from sorting codes.
 */
public enum ErrNo implements WireEnum {
  /**
   * SUCCESS is the only constant with value 0; every other constant holds a code of 1000 or more.
   */
  SUCCESS(0),
  PARAMS_ERROR(1000),
  SERVER_INTERNAL_ERROR(1001),
  TOO_FREQUENT(1002),
  NOT_FOUND(1003),
  NOT_PERMIT(1004),
  UPDATE_FSM_FAILED(1005),
  ACCOUNT_ABNORMAL(1006),
  CLIENT_VERSION_BELOW_LIMIT(1007),
  ROOM_LIFE_CYCLE_ERROR(1008),
  ROOM_LIFE_CYCLE_UNKNOWN(1009),
  ROOM_LIFE_CYCLE_INACTIVE(1010),
  ROOM_LIFE_CYCLE_BEFORE_TEACHING(1011),
  ROOM_LIFE_CYCLE_DURING_TEACHING(1012),
  ROOM_LIFE_CYCLE_AFTER_TEACHING(1013),
  ROOM_LIFE_CYCLE_CLOSE(1014),
  ROOM_LIFE_CYCLE_PLAYBACK_START(1015),
  ROOM_LIFE_CYCLE_PLAYBACK_READY(1016),
  CLASSROOM_TOKEN_INVALID(1100),
  CHAT_CONTENT_TOO_BIG(2000),
  CHAT_CONTENT_CENSOR(2001),
  CHAT_ROOM_BANNNED(2002),
  CHAT_SEND_TOO_FREQUENCY(2003),
  CHAT_USER_BANNED(2004),
  CHAT_SPAM_BAN(2005),
  CHAT_GROUP_BANNED(2006),
  SEND_CHANNEL_FAILED(7001),
  STORE_DATA_ERROR(7002),
  UPLOAD_TOS_FAILED(7003),
  ROOM_HAS_NO_COURSEWARE(8001),
  GET_COURSEWARE_FAILED(8002),
  INSERT_POS_NOT_EXIST(8003),
  VIDEO_PAGE_CAN_NOT_COPY(8004),
  FLIP_PAGE_NOT_EXIST(8005),
  /**
   * 章节资源相关错误码
   */
  COPY_PAGE_FAILED(8016),
  /**
   * Declared after the 8016 constant although its code is lower, and 8006 and 8008 to 8010 have no
   * constant, so fromValue returns null for them.
   */
  CREATE_PAGE_FAILED(8007),
  /**
   * 画板相关错误码
   */
  CREAT_BOARD_FAILED(8011),
  COPY_BOARD_FAILED(8012),
  FLIP_BOARD_FAILED(8013),
  /**
   * 公共资源相关错误
   */
  DUPLICATE_COMMON_RESOURCE_VERSION(8014),
  /**
   * 测试卡相关错误码
   */
  QUIZ_NOT_EXIST(9001),
  QUIZ_BEGIN_INCONSISTENT_QUIZ(9002),
  QUIZ_END_INCONSISTENT_QUIZ(9003),
  QUIZ_BEGIN_ENDED_QUIZ(9004),
  QUIZ_SUBMIT_NOT_BEGUN_QUIZ(9005),
  QUiZ_OPTION_OTHER_HAS_SUBMITTED(9006),
  /**
   * 投票相关错误码
   */
  VOTE_BEGIN_INCONSISTENT_VOTE(11001),
  VOTE_END_INCONSISTENT_VOTE(11002),
  VOTE_CLOSE_INCONSISTENT_VOTE(11003),
  VOTE_INVALID_STATE_TRANSITION(11004),
  VOTE_NOT_BEGIN(11005),
  /**
   * 房间相关信息
   */
  ROOM_ANOTHER_DEVICE_ALREADY_IN(12001),
  /**
   * Names in this block mix upper and lower case; Enum.valueOf and name() use them exactly as
   * spelled, so a lookup by name must match that spelling.
   */
  Room_User_Auth_Fail(12002),
  Room_Already_Close(12003),
  Room_Fallback(12004),
  /**
   * 审核不通过
   */
  ROOM_AUDIT_VIOALATION(12005),
  /**
   * 房间不存在
   */
  ROOM_Not_Exists(12006),
  /**
   * 房间没在上课
   */
  ROOM_Inactive(12007),
  ROOM_NOT_OPEN(12008),
  Temp_Room_Already_Close(12009),
  APP_VERSION_NEED_UPGRADE(12011),
  APP_VERSION_NOT_HIT_GRAY(12012),
  ENTER_GRAY_ROOM_ERROR(12013),
  ROOM_ALREADY_ROLLBACK(12014),
  /**
   * 台上相关错误码
   */
  Stage_User_Not_In(13001),
  Stage_All_On_Bottom(13002),
  Stage_Not_Enough_To_OffStage(13003),
  Stage_Has_Closed(13004),
  Stage_User_In_Dark_Room(13005),
  Stage_User_On_Bottom_Max(13006),
  Stage_User_On_Top_Max(13007),
  Stage_Not_Invited(13008),
  Stage_Invite_Expired(13009),
  /**
   * 举手相关错误码
   */
  LINK_MIC_NOT_IN_APPLICANT_LIST(14001),
  LINK_MIC_APPLICANT_LIST_EMPTY(14002),
  LINK_MIC_IS_ON(14003),
  LINK_MIC_IS_OFF(14004),
  LINK_MIC_NOT_CURRENT(14005),
  /**
   * 集体发言相关错误码
   */
  NO_COLLECTIVE_SPEECH_USER(14006),
  COLLECTIVE_SPEECH_START_FAIL(14007),
  /**
   * 标记相关错误码
   */
  MARK_TOO_FREQUENTLY(15001),
  MARK_NUMBER_EXCEED(15002),
  CONTENT_NERVER_FOLLOW(16001),
  USER_NOT_GRANTED_AUTH(17001),
  /**
   * 回放相关错误码
   */
  PLAYBACK_AUDIT_VIOALATION(18001),
  PLAYBACK_USER_NO_AUTH(18002),
  PLAYBACK_NOT_READY(18003),
  /**
   * 随堂测验相关错误码
   */
  BALLOT_BEGIN_INCONSISTENT_BALLOT(19001),
  BALLOT_END_INCONSISTENT_BALLOT(19002),
  BALLOT_CLOSE_INCONSISTENT_BALLOT(19003),
  BALLOT_INVALID_STATE_TRANSITION(19004),
  /**
   * 集体发言异常错误码
   */
  COLLECTIVE_SPEECH_START_EXCEPTION(20001),
  COLLECTIVE_SPEECH_STOP_EXCEPTION(20002),
  /**
   * 课堂红包错误码
   */
  ENVELOPE_LEFT_SEND_CNT_ZERO(21001),
  ENVELOPE_ID_NOT_FIT(21002),
  /**
   * 课堂刺激错误码
   */
  STIMULATE_INSUFFICIENT_CURRENCY(22001),
  STIMULATE_REACH_LIMIT(22002),
  STIMULATE_ALL_REACH_LIMIT(22003),
  /**
   * 签到错误码
   */
  ALREADY_SIGNED(23001),
  /**
   * 课堂评价不同维度错误信息
   */
  QUALITY_NEED_SSO(24001),
  QUALITY_NEED_PERMISSION(24002),
  QUALITY_NEED_BUSINESS(24003),
  QUERY_PARAM_MOBILE_ERROR(24004),
  QUERY_PARAM_TEACHER_ERROR(24005),
  ACCESS_PLAYBACK_LIMIT(24006),
  BUSINESS_NOT_MATCH_ROOM(24007),
  /**
   * 评价结果已经被用户提交错误
   */
  EVALUATION_HAVE_SUBMITTED(25001),
  /**
   * 随堂测验相关错误码
   */
  TEXT_CLICKER_FINISH_INCONSISTENT(26001),
  TEXT_CLICKER_CLOSE_INCONSISTENT(26002),
  TEXT_CLICKER_REVIEW_ANSWER_EXCEED(26003),
  TEXT_CLICKER_USER_ANSWER_HAVE_SUBMIT(26004),
  TEXT_CLICKER_SUBMIT_AFTER_FINISH(26005),
  /**
   * 用户组获取失败
   */
  GROUP_USER_GROUP_ID_NOT_FOUND(27001),
  GROUP_USER_GROUP_GET_FAIL(27002),
  /**
   * 用户是否被封禁
   */
  USER_IS_BANNED(28001);

  /**
   * Shared adapter built once when the enum class initializes; message adapters use it to read and
   * write fields of this type.
   */
  public static final ProtoAdapter<ErrNo> ADAPTER = new ProtoAdapter_ErrNo();

  /**
   * The protobuf number for the constant, set once by the constructor and independent of
   * ordinal().
   */
  private final int value;

  /**
   * Nothing checks that numbers are unique; two constants given the same number would both encode
   * to it, while fromValue could return only one of them.
   */
  private ErrNo(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static ErrNo fromValue(int value) {
    // Maps a code back to its constant by exact match; case labels must be distinct compile-time
    // constants, so a duplicated number here fails compilation. For example, fromValue(12014)
    // returns ROOM_ALREADY_ROLLBACK, while fromValue(12010) falls through to default.
    switch (value) {
      case 0: return SUCCESS;
      case 1000: return PARAMS_ERROR;
      case 1001: return SERVER_INTERNAL_ERROR;
      case 1002: return TOO_FREQUENT;
      case 1003: return NOT_FOUND;
      case 1004: return NOT_PERMIT;
      case 1005: return UPDATE_FSM_FAILED;
      case 1006: return ACCOUNT_ABNORMAL;
      case 1007: return CLIENT_VERSION_BELOW_LIMIT;
      case 1008: return ROOM_LIFE_CYCLE_ERROR;
      case 1009: return ROOM_LIFE_CYCLE_UNKNOWN;
      case 1010: return ROOM_LIFE_CYCLE_INACTIVE;
      case 1011: return ROOM_LIFE_CYCLE_BEFORE_TEACHING;
      case 1012: return ROOM_LIFE_CYCLE_DURING_TEACHING;
      case 1013: return ROOM_LIFE_CYCLE_AFTER_TEACHING;
      case 1014: return ROOM_LIFE_CYCLE_CLOSE;
      case 1015: return ROOM_LIFE_CYCLE_PLAYBACK_START;
      case 1016: return ROOM_LIFE_CYCLE_PLAYBACK_READY;
      case 1100: return CLASSROOM_TOKEN_INVALID;
      case 2000: return CHAT_CONTENT_TOO_BIG;
      case 2001: return CHAT_CONTENT_CENSOR;
      case 2002: return CHAT_ROOM_BANNNED;
      case 2003: return CHAT_SEND_TOO_FREQUENCY;
      case 2004: return CHAT_USER_BANNED;
      case 2005: return CHAT_SPAM_BAN;
      case 2006: return CHAT_GROUP_BANNED;
      case 7001: return SEND_CHANNEL_FAILED;
      case 7002: return STORE_DATA_ERROR;
      case 7003: return UPLOAD_TOS_FAILED;
      case 8001: return ROOM_HAS_NO_COURSEWARE;
      case 8002: return GET_COURSEWARE_FAILED;
      case 8003: return INSERT_POS_NOT_EXIST;
      case 8004: return VIDEO_PAGE_CAN_NOT_COPY;
      case 8005: return FLIP_PAGE_NOT_EXIST;
      // Case order does not affect the lookup; 8016 sits here only to mirror the declaration order
      // above.
      case 8016: return COPY_PAGE_FAILED;
      case 8007: return CREATE_PAGE_FAILED;
      case 8011: return CREAT_BOARD_FAILED;
      case 8012: return COPY_BOARD_FAILED;
      case 8013: return FLIP_BOARD_FAILED;
      case 8014: return DUPLICATE_COMMON_RESOURCE_VERSION;
      case 9001: return QUIZ_NOT_EXIST;
      case 9002: return QUIZ_BEGIN_INCONSISTENT_QUIZ;
      case 9003: return QUIZ_END_INCONSISTENT_QUIZ;
      case 9004: return QUIZ_BEGIN_ENDED_QUIZ;
      case 9005: return QUIZ_SUBMIT_NOT_BEGUN_QUIZ;
      case 9006: return QUiZ_OPTION_OTHER_HAS_SUBMITTED;
      case 11001: return VOTE_BEGIN_INCONSISTENT_VOTE;
      case 11002: return VOTE_END_INCONSISTENT_VOTE;
      case 11003: return VOTE_CLOSE_INCONSISTENT_VOTE;
      case 11004: return VOTE_INVALID_STATE_TRANSITION;
      case 11005: return VOTE_NOT_BEGIN;
      case 12001: return ROOM_ANOTHER_DEVICE_ALREADY_IN;
      case 12002: return Room_User_Auth_Fail;
      case 12003: return Room_Already_Close;
      case 12004: return Room_Fallback;
      case 12005: return ROOM_AUDIT_VIOALATION;
      case 12006: return ROOM_Not_Exists;
      case 12007: return ROOM_Inactive;
      case 12008: return ROOM_NOT_OPEN;
      case 12009: return Temp_Room_Already_Close;
      case 12011: return APP_VERSION_NEED_UPGRADE;
      case 12012: return APP_VERSION_NOT_HIT_GRAY;
      case 12013: return ENTER_GRAY_ROOM_ERROR;
      case 12014: return ROOM_ALREADY_ROLLBACK;
      case 13001: return Stage_User_Not_In;
      case 13002: return Stage_All_On_Bottom;
      case 13003: return Stage_Not_Enough_To_OffStage;
      case 13004: return Stage_Has_Closed;
      case 13005: return Stage_User_In_Dark_Room;
      case 13006: return Stage_User_On_Bottom_Max;
      case 13007: return Stage_User_On_Top_Max;
      case 13008: return Stage_Not_Invited;
      case 13009: return Stage_Invite_Expired;
      case 14001: return LINK_MIC_NOT_IN_APPLICANT_LIST;
      case 14002: return LINK_MIC_APPLICANT_LIST_EMPTY;
      case 14003: return LINK_MIC_IS_ON;
      case 14004: return LINK_MIC_IS_OFF;
      case 14005: return LINK_MIC_NOT_CURRENT;
      case 14006: return NO_COLLECTIVE_SPEECH_USER;
      case 14007: return COLLECTIVE_SPEECH_START_FAIL;
      case 15001: return MARK_TOO_FREQUENTLY;
      case 15002: return MARK_NUMBER_EXCEED;
      case 16001: return CONTENT_NERVER_FOLLOW;
      case 17001: return USER_NOT_GRANTED_AUTH;
      case 18001: return PLAYBACK_AUDIT_VIOALATION;
      case 18002: return PLAYBACK_USER_NO_AUTH;
      case 18003: return PLAYBACK_NOT_READY;
      case 19001: return BALLOT_BEGIN_INCONSISTENT_BALLOT;
      case 19002: return BALLOT_END_INCONSISTENT_BALLOT;
      case 19003: return BALLOT_CLOSE_INCONSISTENT_BALLOT;
      case 19004: return BALLOT_INVALID_STATE_TRANSITION;
      case 20001: return COLLECTIVE_SPEECH_START_EXCEPTION;
      case 20002: return COLLECTIVE_SPEECH_STOP_EXCEPTION;
      case 21001: return ENVELOPE_LEFT_SEND_CNT_ZERO;
      case 21002: return ENVELOPE_ID_NOT_FIT;
      case 22001: return STIMULATE_INSUFFICIENT_CURRENCY;
      case 22002: return STIMULATE_REACH_LIMIT;
      case 22003: return STIMULATE_ALL_REACH_LIMIT;
      case 23001: return ALREADY_SIGNED;
      case 24001: return QUALITY_NEED_SSO;
      case 24002: return QUALITY_NEED_PERMISSION;
      case 24003: return QUALITY_NEED_BUSINESS;
      case 24004: return QUERY_PARAM_MOBILE_ERROR;
      case 24005: return QUERY_PARAM_TEACHER_ERROR;
      case 24006: return ACCESS_PLAYBACK_LIMIT;
      case 24007: return BUSINESS_NOT_MATCH_ROOM;
      case 25001: return EVALUATION_HAVE_SUBMITTED;
      case 26001: return TEXT_CLICKER_FINISH_INCONSISTENT;
      case 26002: return TEXT_CLICKER_CLOSE_INCONSISTENT;
      case 26003: return TEXT_CLICKER_REVIEW_ANSWER_EXCEED;
      case 26004: return TEXT_CLICKER_USER_ANSWER_HAVE_SUBMIT;
      case 26005: return TEXT_CLICKER_SUBMIT_AFTER_FINISH;
      case 27001: return GROUP_USER_GROUP_ID_NOT_FOUND;
      case 27002: return GROUP_USER_GROUP_GET_FAIL;
      case 28001: return USER_IS_BANNED;
      // Any number without a case, including negatives and gaps such as 12010, yields null rather
      // than an exception, so direct callers of fromValue must check for null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // Required by WireEnum; this number, not ordinal(), is what the adapter writes.
    return value;
  }

  /**
   * Binds Wire's generic enum adapter to ErrNo; its only added behaviour is to route decoding
   * through the static lookup.
   */
  private static final class ProtoAdapter_ErrNo extends EnumAdapter<ErrNo> {
    ProtoAdapter_ErrNo() {
      // Passing the class tells the base adapter which Java type it reads and writes.
      super(ErrNo.class);
    }

    @Override
    protected ErrNo fromValue(int value) {
      // A null result here tells Wire's EnumAdapter that the number is unknown, and the base
      // adapter then reports a missing enum constant instead of returning a value.
      return ErrNo.fromValue(value);
    }
  }
}
