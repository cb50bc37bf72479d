package com.edu.classroom.board.repo;

import com.edu.classroom.doodle.model.DoodleItem;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 白板拉取消息模块
 */
public abstract class BoardDataSource {

  /**
   * data source 是否支持回放
   */
  public boolean isPlaybackSupported() {
    // Subclasses that can replay history must override this; the base answer is no.
    return false;
  }

  /**
   * 拉取某个user的按照参数请求区段的白板消息
   *
   * @param roomId   房间id
   * @param userId   被请求 User id
   * @param rangeMap 拉取区间
   * @param isMine   是否是本用户拉取
   */
  @NotNull
  public abstract Single<List<DoodleItem>> fetchDoodles(@NotNull String roomId, @NotNull String userId, @NotNull Map<String, Integer> rangeMap, boolean isMine);

  /**
   * 按照 key->[packetIds] 的 map 拉取 user 消息
   */
  @NotNull
  public abstract Single<List<DoodleItem>> fetchDoodlesForPackets(@NotNull String roomId, @NotNull String userId, @NotNull Map<String, ? extends List<Integer>> forbiddenPackets, boolean isMine);
}
