/*
 * Gives access to the BoardDao that reads and writes tb_board rows.
 */
package com.edu.classroom.board.repo.db;

import com.edu.classroom.board.repo.db.dao.BoardDao;

import org.jetbrains.annotations.NotNull;

public interface BoardDatabase {
  @NotNull
  BoardDao boardDao();
}
