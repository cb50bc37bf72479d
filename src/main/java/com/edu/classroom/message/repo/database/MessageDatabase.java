/*
 * Exposes the playback record DAO and the message DAO through one database interface.
 */
package com.edu.classroom.message.repo.database;

import com.edu.classroom.message.repo.dao.MessageDao;
import com.edu.classroom.message.repo.dao.PlaybackInfoDao;

import org.jetbrains.annotations.NotNull;

public abstract interface MessageDatabase {
  @NotNull
  public abstract PlaybackInfoDao playbackInfoDao();

  @NotNull
  public abstract MessageDao messageDao();
}
