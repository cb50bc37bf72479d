/*
 * Field setter that writes a BoardDataSource straight into a DoodleDataProviderImpl's repo field
 * after construction, with no checks.
 */
package com.edu.classroom.board;

import com.edu.classroom.board.repo.BoardDataSource;

import dagger.internal.InjectedFieldSignature;

public final class DoodleDataProviderInjector {
    @InjectedFieldSignature("com.edu.classroom.board.DoodleDataProviderImpl.repo")
    public static void injectRepository(DoodleDataProviderImpl doodleDataProviderImpl, BoardDataSource boardDataSource) {
        doodleDataProviderImpl.repo = boardDataSource;
    }
}
